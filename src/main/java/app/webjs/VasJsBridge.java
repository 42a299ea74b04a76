/*
 * Links a web page with its hosting VASWebActivity in both directions. customAppToWebDataWithJson
 * checks a JSON string and calls the page's global function of the same name with it.
 * customWebToAppDataWithJson, exposed to JavaScript, reads an action from the page's JSON. It may
 * start a contact pick or show a notice, and then records the actionId on the activity.
 */
package app.webjs;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.prilenor.app.R;
import com.prilenor.app.activity.account.VASWebActivity;
import com.prilenor.app.activity.account.ContactPickCallback;

import java.lang.reflect.Type;
import java.util.Map;

import app.camera.AppUtils;

import webjs.JsBridgeHost;

public class VasJsBridge {
    /**
     * Typed as JsBridgeHost but cast to VASWebActivity on each inbound call, so any other host
     * type throws ClassCastException there.
     */
    public final JsBridgeHost host;

    public VasJsBridge(JsBridgeHost host) {
        this.host = host;
    }

    public void customAppToWebDataWithJson(String str, WebView webView) {
        String json;
        try {
            Gson gson = new Gson();
            // The round trip through JsonElement rejects text that is not JSON and re-serializes
            // the rest compactly. For input {"a": 1}, the script becomes
            // customAppToWebDataWithJson({"a":1}).
            json = gson.toJson(gson.fromJson(str, JsonElement.class));
        } catch (JsonParseException e) {
            Log.w("VASWebActivity", "customAppToWebDataWithJson--invalid data", e);
            return;
        }
        webView.evaluateJavascript("customAppToWebDataWithJson(" + json + ")", null);
    }

    @JavascriptInterface
    public String customWebToAppDataWithJson(String str) {
        VASWebActivity activity = (VASWebActivity) this.host;
        activity.getClass();
        int i = VASWebActivity.DEFAULT_STATE;
        Log.i("VASWebActivity", "customWebToAppDataWithJson--" + str);
        // Parsed into a raw Map. The action and actionId values are cast to String, so a
        // non-string value for either throws ClassCastException.
        Map map = (Map) new Gson().fromJson(str, (Type) Map.class);
        String actionId;
        if (map != null) {
            String action = (String) map.get("action");
            if ("openContactList".equals(action)) {
                AppUtils.requestPermission(activity, activity, "android.permission.READ_CONTACTS", activity.getString(R.string.permission_request_msg, new Object[]{activity.getString(R.string.read_contact)}), new ContactPickCallback(activity, 0));
            } else if ("openCallHistory".equals(action)) {
                activity.showNotice(activity.getString(R.string.call_log_unavailable), false);
            }
            // actionId is recorded even when the action matched neither branch.
            actionId = (String) map.get("actionId");
        } else {
            actionId = null;
        }
        // When the JSON parses to null, this overwrites any earlier pendingUrl with null.
        activity.pendingUrl = actionId;
        // The page always gets null back.
        return null;
    }
}
