package com.obmemex.sdk86easy.Linphone;

import android.app.NotificationManager;
import android.content.Context;

import com.obmemex.sdk86easy.API.PrintLog;
import com.obmemex.sdk86easy.Smartline86EasyManager;
import com.obmemex.sdk86easy.activity.CallActivity;
import com.obmemex.sdk86easy.activity.FragmentHolder;

import org.linphone.core.RegistrationState;

/**
 * Follows the SIP line and its calls and drives the SDK's screens from them, and keeps the current
 * call's details (push call id, session id, numbers, type "O"/"I") for the credit and push requests.
 * Registration Ok places the call the dial pad asked for (FragmentHolder.isMakingCall); an incoming
 * call rings the call screen, or is taken at once when the user already accepted its push; the end
 * of a call is logged and the call mode left.
 */
public class LinphoneStateManager implements LinphoneCallStateListener {
    private static LinphoneStateManager instance;
    private Context context;
    private boolean alreadySipReg;
    private String pushCallId;
    private String callSessionId;
    private String calledNumber;
    private String callerNumber;
    private String callType;

    public static synchronized LinphoneStateManager getInstance() {
        if (instance == null) {
            instance = new LinphoneStateManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    private Context context() {
        return context != null ? context : Smartline86EasyManager.getInstance().getmContext();
    }

    public boolean getAlreadySipReg() {
        return alreadySipReg;
    }

    public String getPushCallId() {
        return pushCallId;
    }

    public void setPushCallId(String pushCallId) {
        this.pushCallId = pushCallId;
    }

    public String getCallSessionId() {
        return callSessionId;
    }

    public void setCallSessionId(String callSessionId) {
        this.callSessionId = callSessionId;
    }

    public void setCalledNumber(String calledNumber) {
        this.calledNumber = calledNumber;
    }

    public void setCallerNumber(String callerNumber) {
        this.callerNumber = callerNumber;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    /** Removes the ongoing-call notification (id 2, see CallUtils.inCallNotification). */
    public void cancelNotification() {
        Context c = context();
        if (c != null) {
            ((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2);
        }
    }

    @Override
    public void registrationState(RegistrationState state, String message) {
        PrintLog.print("SIP registration: " + state + " " + message);
        alreadySipReg = state == RegistrationState.Ok;
        if (state == RegistrationState.Ok && FragmentHolder.isMakingCall) {
            FragmentHolder.isMakingCall = false;
            Smartline86EasyManager manager = Smartline86EasyManager.getInstance();
            manager.getSipCore().voipCall(calledNumber);
            manager.startCallScreen();
        } else if (state == RegistrationState.Failed) {
            FragmentHolder.isMakingCall = false;
        }
    }

    @Override
    public void callStateChange(SipCall call, CallStateValue.callState state, String message) {
        PrintLog.print("Call " + (call == null ? null : call.getUserName()) + " from " + callerNumber + " to " + calledNumber + ": " + state);
        Smartline86EasyManager manager = Smartline86EasyManager.getInstance();
        if (state == null || call == null) {
            return;
        }
        switch (state) {
            case IncomingReceived:
                if (FragmentHolder.isPushIncoming && "I".equals(callType)) {
                    call.getCall().accept();
                } else {
                    manager.startCallScreen();
                    manager.startRingTone();
                }
                break;
            case OutgoingInit:
                CallUtils.getInstance().enterInCallMode();
                break;
            case Connected:
                CallUtils.isConnected = true;
                manager.stopRingTone();
                CallUtils.getInstance().enterInCallMode();
                break;
            case StreamsRunning:
                FragmentHolder.isStreamRunning = true;
                CallActivity.registerCallTimer();
                break;
            case Error:
            case CallEnd:
                CallUtils.isConnected = false;
                // A push call that never streamed is logged by endCallFragmentAction.
                if (!FragmentHolder.isPushIncoming || FragmentHolder.isStreamRunning) {
                    FragmentHolder.createRealmObject(context(), call);
                }
                manager.endCallFragmentAction(call);
                FragmentHolder.isPushIncoming = false;
                callType = null;
                break;
            default:
                break;
        }
    }
}
