package app.alritra;

import app.camera.MultiTypeCallback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.g0_2;
import androidx.fragment.app.l0_2;
import androidx.room.h0_2;

import callback.I86EasyCallback;

import com.prilenor.app.NWApplication;
import com.prilenor.app.activity.RequestRunnable;
import com.prilenor.app.activity.account.CN86NoServiceActivity;
import com.prilenor.app.activity.account.CN86ReActiveActivity;
import com.prilenor.app.fragment.AlriTraController$checkCNIsExisting$1;
import com.prilenor.app.fragment.AlriTraController$checkRNRStatusCallback$1;
import com.prilenor.app.fragment.AlriTraController$checkStartRNRProcess$1;
import com.prilenor.app.http.json.JsonRequest;
import com.prilenor.app.http.json.JsonRequest2;
import com.prilenor.app.http.json.JsonRequestBase;
import com.prilenor.app.http.json.dto.User;

import java.util.concurrent.Executors;

import logging.AppLogger;

import mc.e0_2;
import mc.w_2;

import org.json.JSONException;
import org.json.JSONObject;

import rc.o_2;

import tracing.TraceLogger;

import constants.ActionCodes;

/**
 * Entry points for the 86Easy flow; all state is static and shared by every caller.
 */
public abstract class AlriTraController {
    public static final NWApplication application;
    /**
     * Set when an LL status request starts; while it is true, goto86Easy waits instead of sending
     * a second request.
     */
    public static boolean requestInFlight = false;
    /**
     * Set from isDialog when a request starts, and forced true when goto86Easy joins a request
     * already running.
     */
    public static boolean pendingDialog = false;

    static {
        // Captured once at class initialisation. NWApplication.instance must already be set, or
        // every method here works on null.
        NWApplication instance = NWApplication.instance;
        application = instance;
    }

    public static void checkCnNumberExists(MultiTypeCallback multiTypeCallback) {
        NWApplication nwApp = application;
        // With no telx, the button is hidden and no request is sent.
        if (TextUtils.isEmpty(nwApp.getTelx())) {
            multiTypeCallback.updateButtonVisibility(false);
            return;
        }
        String url = ActionCodes.concat("https://m.carrier.example/nwhs/isExistingChinaNumber?cnNumber=", nwApp.getTelx());
        new JsonRequest2(null).dispatch(url, false, null, new AlriTraController$checkCNIsExisting$1(multiTypeCallback), false);
    }

    public static void checkStartRnrProcess(Context context, I86EasyCallback i86EasyFragmentCallback, Intent intent) {
        User user = application.getCustomer();
        JSONObject body = new JSONObject();
        try {
            // Without a customer the value is null, and JSONObject.put with null leaves the key
            // out; the request is still sent.
            body.put("sid86", user != null ? user.getSid86() : null);
        } catch (JSONException e) {
            AppLogger.logException("AlriTra", "checkStartRNRProcess: JSONException", e);
        }
        JsonRequestBase jsonRequestBase = new JsonRequest(context);
        String bodyJson = body.toString();
        AlriTraController$checkStartRNRProcess$1 requestListener = new AlriTraController$checkStartRNRProcess$1(context, i86EasyFragmentCallback, intent);
        jsonRequestBase.showWaitingDialog();
        // Creates the shared five-thread pool on first use; later requests reuse it.
        if (JsonRequestBase.executor == null) {
            JsonRequestBase.executor = Executors.newFixedThreadPool(5);
        }
        JsonRequestBase.executor.execute(new RequestRunnable(jsonRequestBase, requestListener, "https://m.carrier.example/86Easy/getDocUploadOrderStatus", bodyJson, 1));
    }

    public static final void checkRnrStatus(Context context, ResultCallback checkRNRStatus) {
        User user = application.getCustomer();
        // Only customers with a China number are queried; everyone else gets false at once.
        if (user != null ? user.isChinaNumber() : false) {
            JSONObject body = new JSONObject();
            try {
                body.put("sid86", user.getSid86());
            } catch (JSONException e) {
                AppLogger.logException("AlriTra", "checkRNRStatusCallback: JSONException", e);
                checkRNRStatus.onResult(false);
            }
            JsonRequestBase jsonRequestBase = new JsonRequest(context);
            String bodyJson = body.toString();
            AlriTraController$checkRNRStatusCallback$1 rnrCallback = new AlriTraController$checkRNRStatusCallback$1(checkRNRStatus);
            jsonRequestBase.showWaitingDialog();
            if (JsonRequestBase.executor == null) {
                JsonRequestBase.executor = Executors.newFixedThreadPool(5);
            }
            JsonRequestBase.executor.execute(new RequestRunnable(jsonRequestBase, rnrCallback, "https://m.carrier.example/86Easy/getDocUploadOrderStatus", bodyJson, 1));
            return;
        }
        checkRNRStatus.onResult(false);
    }

    public static final void goto86Easy(Context context, I86EasyCallback i86EasyFragmentCallback) {
        g0_2 fragment = i86EasyFragmentCallback.fragment;
        NWApplication nwApp = application;
        if (nwApp.getCustomer() == null) {
            i86EasyFragmentCallback.onCancel();
            return;
        }
        nwApp.isTerminating = false;
        AppLogger.log("AlriTra", "LLStatus: " + nwApp.getLLStatus() + ", telx: " + nwApp.getTelx());
        // An empty sid86 is stored as this status by requestLlStatus, so the flow cancels here
        // without asking again.
        if ("InvalidSid86".equals(nwApp.getLLStatus())) {
            i86EasyFragmentCallback.onCancel();
            return;
        }
        // With no status yet, it is fetched first instead of routing on null.
        if (nwApp.getLLStatus() == null) {
            if (requestInFlight) {
                // A status request is already running; only show the dialog and wait for it
                TraceLogger logger = TraceLogger.INSTANCE;
                TraceLogger.trace("AlriTra", "goto86Easy: llStatus=" + nwApp.getLLStatus() + ", send ll status, Waiting for a request that has already started");
                com.bumptech.glide.d_2.A(context);
                pendingDialog = true;
                return;
            } else {
                TraceLogger logger = TraceLogger.INSTANCE;
                TraceLogger.trace("AlriTra", "goto86Easy: llStatus=" + nwApp.getLLStatus() + ", send ll status request");
                // The fragment callback is the controller, so it receives onCancel or onResult
                // from this request.
                requestLlStatus(context, true, i86EasyFragmentCallback);
                return;
            }
        }
        final Intent intent = new Intent();
        // 335544320 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP.
        intent.addFlags(335544320);
        // ACTIVE or SUSPEND with a telx checks the RNR order; SUSPEND without a telx opens
        // reactivation; anything else, including ACTIVE without a telx, opens the no-service
        // screen. Case is ignored.
        if ("ACTIVE".equalsIgnoreCase(nwApp.getLLStatus()) && !TextUtils.isEmpty(nwApp.getTelx())) {
            checkStartRnrProcess(context, i86EasyFragmentCallback, intent);
        } else if ("SUSPEND".equalsIgnoreCase(nwApp.getLLStatus()) && TextUtils.isEmpty(nwApp.getTelx())) {
            l0_2 activity = fragment.getActivity();
            // A detached fragment has no activity; then nothing opens.
            if (activity != null) {
                app.helper.CustomerServiceHelper.startActivity(activity, CN86ReActiveActivity.class, null);
            }
        } else if ("SUSPEND".equalsIgnoreCase(nwApp.getLLStatus()) && !TextUtils.isEmpty(nwApp.getTelx())) {
            checkStartRnrProcess(context, i86EasyFragmentCallback, intent);
        } else {
            l0_2 activity = fragment.getActivity();
            if (activity != null) {
                app.helper.CustomerServiceHelper.startActivity(activity, CN86NoServiceActivity.class, null);
            }
        }
    }

    public static final void requestLlStatus(Context context, boolean isDialog, UI86Controller ui86Controller) {
        NWApplication nwApp = application;
        if ("InvalidSid86".equals(nwApp.getLLStatus())) {
            if (ui86Controller != null) {
                ui86Controller.onCancel();
                return;
            }
            return;
        } else if (nwApp.getCustomer() == null) {
            if (ui86Controller != null) {
                ui86Controller.onCancel();
                return;
            }
            return;
        } else {
            User user = nwApp.getCustomer();
            String sid86 = user != null ? user.getSid86() : null;
            // With no sid86, a dialog call only cancels, while a background call stores
            // InvalidSid86 so later calls stop early. Either way the controller then gets false.
            if (sid86 == null || sid86.length() == 0) {
                if (isDialog) {
                    if (ui86Controller != null) {
                        ui86Controller.onCancel();
                    }
                } else {
                    nwApp.setLLStatus("InvalidSid86", "");
                }
                if (ui86Controller != null) {
                    ui86Controller.onResult(false);
                    return;
                }
                return;
            }
            // Both flags are set before the coroutine is launched, so a goto86Easy call that comes
            // in while it runs sees the request in flight.
            pendingDialog = isDialog;
            requestInFlight = true;
            if (isDialog) {
                com.bumptech.glide.d_2.A(context);
            }
            TraceLogger logger = TraceLogger.INSTANCE;
            TraceLogger.trace("AlriTra", "CoroutineScope: llStatus=" + nwApp.getLLStatus() + ", isDialog=" + isDialog);
            tc.d_2 sharedInstance = e0_2.a;
            // Runs the LL status request in a coroutine
            w_2.n(w_2.a(o_2.a), null, new h0_2(isDialog, context, ui86Controller, null), 3);
            return;
        }
    }
}
