package com.obmemex.sdk86easy.SystemCallback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.obmemex.sdk86easy.API.PrintLog;
import com.obmemex.sdk86easy.API.ResponseBase;

import org.json.JSONObject;

/**
 * Follows the default network. Each time a network becomes available it asks the carrier where the
 * device's IP address is (a country code such as "HK" or "CN") and tells the listener; while that
 * request is out, getIsSendingRequest is true and the SDK refuses to place or take calls. A lost
 * network is reported as it is.
 */
public class NetworkCallBack extends ConnectivityManager.NetworkCallback {
    private static final String IP_LOCATION_URL = "https://validate.example/cs/llv3/api/ipLocation";
    private static volatile boolean isSendingRequest = false;
    private final ConnectivityManager connectivityManager;
    private NetworkCallBackListener listener;

    public interface NetworkCallBackListener {
        void onReceiveNetworkInfo(String currentIP_location);

        void onNetworkLost();
    }

    public NetworkCallBack(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean getIsSendingRequest() {
        return isSendingRequest;
    }

    public static void setIsSendingRequest(boolean sending) {
        isSendingRequest = sending;
    }

    /** Sets the listener and starts following the default network. */
    public NetworkCallBack addListener(NetworkCallBackListener listener) {
        this.listener = listener;
        connectivityManager.registerDefaultNetworkCallback(this);
        return this;
    }

    public void unregNetworkCallback() {
        connectivityManager.unregisterNetworkCallback(this);
    }

    @Override
    public void onAvailable(Network network) {
        setIsSendingRequest(true);
        new Thread(() -> {
            String location;
            try {
                JSONObject answer = ResponseBase.postForm(IP_LOCATION_URL, "");
                location = answer.optString("location");
            } catch (Exception e) {
                location = "";
            }
            PrintLog.print("NetworkCallback: IP location " + location);
            setIsSendingRequest(false);
            listener.onReceiveNetworkInfo(location);
        }).start();
    }

    @Override
    public void onLost(Network network) {
        listener.onNetworkLost();
    }
}
