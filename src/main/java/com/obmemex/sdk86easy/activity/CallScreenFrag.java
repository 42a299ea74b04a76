/*
 * Drives the in-call screen for one SIP call: it shows the remote number, name and region, and it
 * turns button taps into accept, reject, hang-up, mute and audio-routing requests on the shared
 * SipCore. Setup runs in onActivityCreated, which caches the manager and core singletons in static
 * fields, reads the first active Linphone call and registers a receiver for the SDK's call
 * broadcasts. Static members such as endCall, registerCallDurationTimer and the view getters let
 * other classes and anonymous runnables act on the screen without holding it. Accepting an
 * incoming call first passes through a user-credit check whose callback either ends the call and
 * shows an alert, or records the call and answers it.
 */
package com.obmemex.sdk86easy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obmemex.sdk86easy.API.BroadsoftNotification.BroadsoftPushNotification;
import com.obmemex.sdk86easy.API.PrintLog;
import com.obmemex.sdk86easy.API.UserCredit.CheckUserCreditCallback;
import com.obmemex.sdk86easy.API.UserCredit.CheckUserCreditRequest;
import com.obmemex.sdk86easy.API.UserCredit.CheckUserCreditResponse;
import com.obmemex.sdk86easy.Linphone.CallUtils;
import com.obmemex.sdk86easy.Linphone.InitLinphone;
import com.obmemex.sdk86easy.Linphone.LinphoneStateManager;
import com.obmemex.sdk86easy.Linphone.SipCall;
import com.obmemex.sdk86easy.Linphone.SipCore;
import com.obmemex.sdk86easy.R;
import com.obmemex.sdk86easy.Smartline86EasyManager;
import com.obmemex.sdk86easy.SystemCallback.NetworkCallBack;
import com.obmemex.sdk86easy.activity.components.AppVariantUtil;
import com.obmemex.sdk86easy.activity.components.SizeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.linphone.core.Core;

import androidx.core.content.PermissionChecker;

/**
 * Views and singletons are kept in static fields so the static helpers below can reach them; the
 * lint warning about leaking a Context is suppressed for that reason.
 */
@SuppressLint("StaticFieldLeak")
public class CallScreenFrag extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "CallScreenFrag";
    /**
     * Set in onActivityCreated and shared by every static helper, so endCall and the credit
     * callback need the fragment to have been created at least once.
     */
    private static Smartline86EasyManager m86Manager;
    private static SipCore sipCore;
    private static LinphoneStateManager linphoneStateManager;
    /**
     * Public and static so registerCallDurationTimer can start it from outside the fragment; it is
     * cleared in onDestroy, which turns later timer calls into no-ops.
     */
    public static Chronometer callingTimer;
    private TextView callingNum;
    private TextView callingName;
    private TextView callingRegion;
    private ImageButton endCallBtn;
    private ImageButton muteBtn;
    private ImageButton speakerBtn;
    private TextView speakerText;
    private ImageButton numberPadBtn;
    private TextView endText;
    private TextView directionLabel;
    private ImageButton acceptCallBtn;
    private FrameLayout acceptCallGroup;
    private Core linphoneCore;
    /**
     * True while the call is still ringing in, so the end button rejects the call instead of
     * hanging it up. onActivityCreated sets it false for outgoing or already-streaming calls, and
     * onDestroy restores true for the next screen.
     */
    public static boolean rejectCall = true;

    /**
     * Static so endCall and the credit callback can read the remote party without a fragment
     * reference; filled in onActivityCreated from the push payload or the live call.
     */
    public static String currentCallNumber;
    public static String currentCallName;

    /**
     * Static accessors of this kind give anonymous runnables and other classes a way to reach this
     * instance's private views.
     */
    public static ImageButton getEndCallBtn(CallScreenFrag callScreenFrag) {
        return callScreenFrag.endCallBtn;
    }

    public static ImageButton getMuteBtn(CallScreenFrag callScreenFrag) {
        return callScreenFrag.muteBtn;
    }

    public static ImageButton getSpeakerBtn(CallScreenFrag callScreenFrag) {
        return callScreenFrag.speakerBtn;
    }

    public static ImageButton getNumberPadBtn(CallScreenFrag callScreenFrag) {
        return callScreenFrag.numberPadBtn;
    }

    public static FrameLayout getAcceptCallGroup(CallScreenFrag callScreenFrag) {
        return callScreenFrag.acceptCallGroup;
    }

    public static TextView getEndText(CallScreenFrag callScreenFrag) {
        return callScreenFrag.endText;
    }

    public static TextView getDirectionLabel(CallScreenFrag callScreenFrag) {
        return callScreenFrag.directionLabel;
    }


    /**
     * Without a core the button always shows unmuted.
     */
    private void displayMute() {

        PrintLog.print("DisplayMute linphoneCore: " + linphoneCore);
        if (linphoneCore == null) {
            muteBtn.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.mute2));
            return;
        }

        if (CallUtils.isMuteOn) {
            muteBtn.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.mute));
        } else {

            muteBtn.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.mute2));
        }

        // mute is only usable while the microphone permission is granted
        if (PermissionChecker.checkSelfPermission(getActivity(), "android.permission.RECORD_AUDIO") != PermissionChecker.PERMISSION_GRANTED) {
            PrintLog.print("incallMuteBtn set non clickable");
            muteBtn.setClickable(false);
        }else{
            PrintLog.print("incallMuteBtn set clickable");
            muteBtn.setClickable(true);
        }
    }

    /**
     * A missing core greys the speaker button and leaves its icon as it is; otherwise exactly one
     * of three icon and label pairs is shown.
     */
    private void displaySpeaker() {
        PrintLog.print("DisplaySpeaker linphoneCore: " + linphoneCore);
        if (linphoneCore == null) {
            speakerBtn.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            PrintLog.print("linphoneCore isSpeakerEnabled = false");
            return;
        }

        // Bluetooth is checked first, so if both CallUtils.isUsingBluetooth and isSpeakerOn are
        // true, the button shows Bluetooth.
        if (CallUtils.isUsingBluetooth) {
            speakerBtn.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.icon_bluetooth_state));
            speakerText.setText(R.string.bluetooth);
            PrintLog.print("linphoneCore bluetooth = true");
        } else if (CallUtils.isSpeakerOn) {
            speakerBtn.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.icon_speaker_state));
            speakerText.setText(R.string.speaker);
            PrintLog.print("linphoneCore isSpeakerEnabled = true");
        } else {
            speakerBtn.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.icon_earpiece_state));
            speakerText.setText(R.string.earpiece);
            PrintLog.print("linphoneCore isSpeakerEnabled = false");
        }
    }

    /**
     * onReceive runs on the main thread because no handler is passed at registration, so it can
     * touch views directly; each action maps to one screen or audio update.
     */
    private final BroadcastReceiver callEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, action);

            if (CallUtils.BROADCAST_SET_VOLUME_CONTROL.equals(action)) {
                // Falls back to the system stream when the sender omits the extra.
                int streamType = intent.getIntExtra(
                    CallUtils.BROADCAST_SET_VOLUME_CONTROL_EXTRA,
                    AudioManager.STREAM_SYSTEM);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setVolumeControlStream(streamType);
                }

            } else if (CallUtils.BROADCAST_DISPLAY_MUTE.equals(action)) {
                callDisplayMute(CallScreenFrag.this);

            } else if (CallUtils.BROADCAST_DISPLAY_SPEAKER.equals(action)) {
                callDisplaySpeaker(CallScreenFrag.this);

            } else if (CallUtils.BROADCAST_DISPLAY_BACK.equals(action)) {
                if (getActivity() != null) {
                    getActivity().findViewById(R.id.navBackBtn).setVisibility(View.VISIBLE);
                }

            } else if (CallUtils.BROADCAST_EXIT_CALL_ACTIVITY.equals(action)) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finishAndRemoveTask();
                }

            } else if (CallUtils.BROADCAST_UPDATE_AUDIO.equals(action)) {

                // Keeps routing in step with device changes: a Bluetooth output that appears while
                // unused is switched to, and one that disappears while flagged in use drops
                // routing to the earpiece, since toggleSpeaker(false) turns the speaker off.
                getSipCore2().logAllAudioDevice();
                boolean bluetooth = getSipCore2().haveBlueToothPlayer();
                if (bluetooth && !CallUtils.isUsingBluetooth) {
                    getSipCore2().toggleBluetooth();
                } else if (!bluetooth && CallUtils.isUsingBluetooth) {
                    getSipCore2().toggleSpeaker(false);
                }
            }
        }
    };

    /**
     * Static bridges to the private display methods, used by the receiver through
     * CallScreenFrag.this.
     */
    public static void callDisplayMute(CallScreenFrag callScreenFrag) {
        callScreenFrag.displayMute();
    }

    public static void callDisplaySpeaker(CallScreenFrag callScreenFrag) {
        callScreenFrag.displaySpeaker();
    }

    public static LinphoneStateManager getLinphoneStateManager() {
        return linphoneStateManager;
    }


    public static Smartline86EasyManager getSmartline86EasyManager() {
        return m86Manager;
    }

    /**
     * Chooses among three ways to finish the call after silencing the ringtone: a pushed call with
     * no audio stream yet is ended through the manager, and its push record is deleted on the
     * server; a pushed call that is streaming, or a non-push call already answered, is hung up
     * only if Linphone still lists a call; a ringing non-push call is rejected.
     */
    public static void endCall() {
        m86Manager.stopRingTone();
        if (FragmentHolder.isPushIncoming) {
            if (!FragmentHolder.isStreamRunning) {
                // No live Linphone call exists yet in this branch, so a SipCall is built from the
                // cached number and name, marked as incoming, for the manager to close.
                SipCall sipCall = new SipCall(currentCallNumber, currentCallName, "IncomingCall");
                m86Manager.endCallFragmentAction(sipCall);
                // Clearing the flag here means a second tap takes the non-push branches instead of
                // repeating the push teardown.
                FragmentHolder.isPushIncoming = false;
                if (linphoneStateManager.getPushCallId() != null) {
                    // The HTTP delete runs on its own thread because Android forbids network I/O
                    // on the main thread. Only a non-null response is logged.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpResponse httpResponse = BroadsoftPushNotification.deleteCall(getLinphoneStateManager().getPushCallId());
                            if (httpResponse != null) {
                                PrintLog.printToServer("XSI delete","BroadSoftXSIAction_delete Result: "
                                                    + httpResponse.getStatusLine().getStatusCode()
                                                    + " Reason phrase: " + httpResponse.getStatusLine().getReasonPhrase()
                                                    + " Entity:" + httpResponse.getEntity());
                            }
                        }
                    }).start();
                }
            } else {
                // Returning early when no call is listed avoids calling endCall on a core with
                // nothing to end, for example after the far side has already hung up.
                if (InitLinphone.instance().getLinphoneCore().getCalls() == null
                    || InitLinphone.instance().getLinphoneCore().getCalls().length == 0) {
                    return;
                } else {
                    if (sipCore == null) {
                        sipCore = m86Manager.getSipCore();
                    }
                    sipCore.endCall();
                }
            }
        } else {
            // The SipCore is fetched lazily in each branch because the static field may still be
            // null when endCall is reached from outside this screen.
            if (rejectCall) {
                if (sipCore == null) {
                    sipCore = m86Manager.getSipCore();
                }
                sipCore.rejectCall();
            } else {
                if(InitLinphone.instance().getLinphoneCore() == null
                    || InitLinphone.instance().getLinphoneCore().getCalls() == null
                    || InitLinphone.instance().getLinphoneCore().getCalls().length == 0) {
                    return;
                }
                if (sipCore == null) {
                    sipCore = m86Manager.getSipCore();
                }
                sipCore.endCall();
            }
        }
    }


    /**
     * Builds a three-choice routing menu (Bluetooth, speaker, earpiece) anchored under the speaker
     * button; each choice applies its route and closes the menu. The method does nothing if the
     * fragment has no view.
     */
    private void popupAudioRoutingWindow() {
        View parent = getView();
        if (parent == null) {
            return;
        }

        View popupContent =
            getLayoutInflater().inflate(R.layout.audio_routing_menu, null, false);
        PopupWindow popupWindow = new PopupWindow(popupContent,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true);

        ImageView btBtn = popupContent.findViewById(R.id.routeBluetooth);
        btBtn.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.icon_bluetooth));
        ImageView speakerBtn = popupContent.findViewById(R.id.routeSpeaker);
        speakerBtn.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.icon_speaker));
        ImageView earpieceBtn = popupContent.findViewById(R.id.routeReceiver);
        earpieceBtn.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.icon_earpiece));

        // Only one option gets the check icon, and the speaker flag wins here over Bluetooth, the
        // reverse of the order used in displaySpeaker.
        if (CallUtils.isSpeakerOn) {
            speakerBtn.setImageResource(
                AppVariantUtil.getImageResourceId(R.drawable.icon_speaker_check));
        } else if (CallUtils.isUsingBluetooth) {
            btBtn.setImageResource(
                AppVariantUtil.getImageResourceId(R.drawable.icon_bluetooth_check));
        } else {
            earpieceBtn.setImageResource(
                AppVariantUtil.getImageResourceId(R.drawable.icon_earpiece_check));
        }

        btBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSipCore2().toggleBluetooth();
                popupWindow.dismiss();
            }
        });

        speakerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSipCore2().toggleSpeaker(true);
                popupWindow.dismiss();
            }
        });

        earpieceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSipCore2().toggleSpeaker(false);
                popupWindow.dismiss();
            }
        });

        // Measuring the content first gives the popup its wrap-content size before it is placed.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // A non-null background lets the window detect touches outside its content so it can be
        // dismissed.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The x and y offsets are given in density-independent units and converted through
        // SizeUtils.dp2px; the negative x shifts the menu left of the button's left edge, and y
        // pushes it slightly below.
        popupWindow.showAsDropDown(this.speakerBtn,
            SizeUtils.dp2px(popupContent.getContext(), -137.5f),
            SizeUtils.dp2px(popupContent.getContext(), 16f)
        );
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Returns the shared core without fetching it, so callers outside onClick and endCall can get
     * null if no screen has set it yet.
     */
    public static SipCore getSipCore2() {
        return sipCore;
    }

    public static void setSipCore(SipCore sipCore) {
        CallScreenFrag.sipCore = sipCore;
    }

    /**
     * Called when the call connects: it reveals the back button through a broadcast, shows the
     * timer and starts counting from CallUtils.connectBaseTime.
     */
    public static void registerCallDurationTimer() {

        if (callingTimer != null) {
            callingTimer.getContext().sendBroadcast
                    (new Intent(CallUtils.BROADCAST_DISPLAY_BACK));
            callingTimer.setVisibility(View.VISIBLE);
            // The base is captured only once, while it is still zero or negative, so a new screen
            // instance continues the count instead of restarting it. For example, a base stored 65
            // seconds ago makes the Chronometer show 01:05 immediately.
            if (CallUtils.connectBaseTime <= 0) {
                CallUtils.connectBaseTime = SystemClock.elapsedRealtime();
            }
            callingTimer.setBase(CallUtils.connectBaseTime);
            callingTimer.start();
        }
    }

    /**
     * Gates answering on a server credit check. While a network check is pending, the call is
     * refused with an alert; otherwise a session id is stored and the request is sent, and the
     * callback decides whether to end or answer the call.
     */
    public void acceptCall() {

        // AlertDialogActivity reads its static code field, so the code must be set before the
        // activity is launched.
        if(NetworkCallBack.getIsSendingRequest()){
            AlertDialogActivity.code = "998";
            PrintLog.print("check ip processing, not allow to accept call");

            Intent intent = new Intent(m86Manager.getmContext(), AlertDialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
            return;
        }

        // The session id is the current instant formatted as 14 digits in the GMT+08:00 zone; an
        // instant at 02:05:09 UTC ends in the six digits 100509.
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        String sessionID = dateFormat.format(date);
        linphoneStateManager.setCallSessionId(sessionID);
        PrintLog.print("CallScreenFrag sessionID: " + sessionID);

        // The request carries the user's numbers, the remote number, the fixed type "I" and flag
        // "0", the session id just stored, and the migration flag; the anonymous callback receives
        // the parsed response.
        CheckUserCreditRequest checkUserCred = new CheckUserCreditRequest(
            m86Manager.getUserHkNum(),
            m86Manager.getUserId(null),
            currentCallNumber, "I", "0",
            linphoneStateManager.getCallSessionId(),
            m86Manager.isMigration(),
        new CheckUserCreditCallback(){
            @Override
            public void onReceiveCreditStatus(CheckUserCreditResponse response) {

                String code = response.code;
                String description = response.description;
                // Any code other than "0" is treated as failure: the call is ended and the alert
                // shows that code.
                if (!code.equals("0")) {
                    PrintLog.print("Check user credit", code + ": " + description);
                    endCall();
                    if (getSmartline86EasyManager().getmContext() != null) {
                        AlertDialogActivity.code = code;
                        // The delayed alert launch is posted to the main looper so it runs
                        // 500 ms after endCall().
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PrintLog.print("start AlertDialogActivity when check credit in call screen, code != 0");
                                Intent intent = new Intent(getSmartline86EasyManager().getmContext(), AlertDialogActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getSmartline86EasyManager().getmContext().startActivity(intent);
                            }
                        };
                        mainHandler.postDelayed(myRunnable, 500);
                    }
                    return;
                }else {

                    String allow = response.allow;
                    double credit = response.credit;

                    // Either condition ends the call even when the code is "0". For example, allow
                    // "Y" with credit 0.0 still ends here, because this test runs before the "Y"
                    // check. An allow value other than "Y" or "N" with positive credit does
                    // nothing.
                    if (allow.equals("N") || credit <= 0) {
                        endCall();
                        if (getSmartline86EasyManager().getmContext() != null) {
                            AlertDialogActivity.code = code;
                            // Same pattern as the error-code branch: post the alert to the
                            // main looper 500 ms later.
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PrintLog.print("start AlertDialogActivity when check credit in call screen, allow = n");
                                    Intent intent = new Intent(getSmartline86EasyManager().getmContext(), AlertDialogActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getSmartline86EasyManager().getmContext().startActivity(intent);
                                }
                            };
                            mainHandler.postDelayed(myRunnable, 500);
                        }
                        return;
                    } else if (allow.equals("Y")) {
                        // Records the call for later reporting: the user's own id as called party,
                        // the remote number as caller, and type "I".
                        getLinphoneStateManager().setCalledNumber(getSmartline86EasyManager().getUserId(null));
                        getLinphoneStateManager().setCallerNumber(currentCallNumber);
                        getLinphoneStateManager().setCallType("I");

                        // UI changes go through the activity's handler and are skipped if the
                        // fragment is no longer visible. The timer is hidden here and stays hidden
                        // until registerCallDurationTimer shows it on connect.
                        CallActivity.uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isVisible()) {
                                    getAcceptCallGroup(CallScreenFrag.this).setVisibility(View.GONE);
                                    getEndText(CallScreenFrag.this).setVisibility(View.VISIBLE);
                                    getDirectionLabel(CallScreenFrag.this).setVisibility(View.GONE);

                                    if (callingTimer != null) {
                                        callingTimer.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        });

                        // A pushed call has no SIP session yet, so the core is set up first; a
                        // direct incoming call is answered at once on the existing core.
                        if (FragmentHolder.isPushIncoming) {
                            getSmartline86EasyManager().setUpSipCore(null);
                        } else {
                            if (getSipCore2() == null) {
                                setSipCore(getSmartline86EasyManager().getSipCore());
                            }
                            getSipCore2().acceptCall();
                        }
                    }
                }
            }
        });

        checkUserCred.sendPost();
        PrintLog.print("Check user credit Encrypt results: " + checkUserCred.getEncryptedString());
    }

    /**
     * Returns the same constant label for every number; the argument does not change the result.
     */
    public String checkRegion(String number) {
        return "China";
    }

    /**
     * Inflates the call layout, binds every view field, and applies the app variant's colours and
     * icons. The mute and speaker icons start in their default unmuted and earpiece states until
     * displayMute and displaySpeaker run.
     */
    @Override
    public View initView() {
        View root = View.inflate(getActivity(), R.layout.fragment_in_call_screen, null);
        callingNum = root.findViewById(R.id.callingNum);
        callingNum.setTextColor(getResources().getColor(AppVariantUtil.getCallScreenCallingNumTextColor(), null));

        callingTimer = root.findViewById(R.id.callingTimer);
        callingTimer.setTextColor(getResources().getColor(AppVariantUtil.getCallScreenCallingTimerTextColor(), null));
        // A zero base is only a placeholder; registerCallDurationTimer sets the real connect time
        // before starting.
        callingTimer.setBase(0);

        callingName = root.findViewById(R.id.callingName);
        callingName.setTextColor(getResources().getColor(AppVariantUtil.getCallScreenCallingNameTextColor(), null));
        callingRegion = root.findViewById(R.id.callingRegion);
        callingRegion.setTextColor(getResources().getColor(AppVariantUtil.getCallScreenRegionTextColor(), null));

        numberPadBtn = root.findViewById(R.id.dialPadBtn);
        numberPadBtn.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.keypad));
        muteBtn = root.findViewById(R.id.muteBtn);
        muteBtn.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.mute2));
        speakerBtn = root.findViewById(R.id.speakerBtn);
        speakerBtn.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.icon_earpiece_state));

        TextView myMuteText = root.findViewById(R.id.muteText);
        myMuteText.setTextColor(getResources().getColor(AppVariantUtil.getButtonTextColor(), null));
        TextView myDialPadText = root.findViewById(R.id.dialPadText);
        myDialPadText.setTextColor(getResources().getColor(AppVariantUtil.getButtonTextColor(), null));
        TextView mySpeakerText = root.findViewById(R.id.speakerText);
        mySpeakerText.setTextColor(getResources().getColor(AppVariantUtil.getButtonTextColor(), null));
        speakerText = mySpeakerText;


        endText = root.findViewById(R.id.endText);
        endText.setTextColor(getResources().getColor(AppVariantUtil.getButtonTextColor(), null));
        endCallBtn = root.findViewById(R.id.endCallBtn);
        acceptCallBtn = root.findViewById(R.id.acceptCallBtn);

        acceptCallGroup = root.findViewById(R.id.acceptCallBtnGroup);
        directionLabel = root.findViewById(R.id.directionLabel);
        LinearLayout callingInfo = root.findViewById(R.id.currentCall_info);
        callingInfo.setBackgroundColor(getResources().getColor(AppVariantUtil.getCallScreenCallingInfoColor(), null));

        LinearLayout inCallBtnGroup = root.findViewById(R.id.inCallBtn_group);
        inCallBtnGroup.setBackgroundColor(getResources().getColor(AppVariantUtil.getInCallScreen_background_color(), null));
        LinearLayout answerBtnGrout = root.findViewById(R.id.answerBtn_group);
        answerBtnGrout.setBackgroundColor(getResources().getColor(AppVariantUtil.getInCallScreen_background_color(), null));

        return root;
    }


    /**
     * Everything here depends on initView having bound the views. It resolves the call direction
     * and remote party, fills the labels, wires the click listeners and registers the broadcast
     * receiver that onDestroy unregisters.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        m86Manager = Smartline86EasyManager.getInstance();
        linphoneStateManager = LinphoneStateManager.getInstance();
        SipCall sipCall = null;
        // A RuntimeException while reading the core or its calls is ignored and leaves sipCall
        // null, so the screen falls back to the incoming-call layout.
        try {
            sipCore = m86Manager.getSipCore();
            linphoneCore = InitLinphone.instance().getLinphoneCore();
            if (linphoneCore != null && linphoneCore.getCalls().length != 0) {
                sipCall = new SipCall(linphoneCore.getCalls()[0]);
            }
        } catch (RuntimeException re) {

        }

        // The direction string is compared exactly; any value other than "OutgoingCall", or a
        // missing call, counts as incoming.
        boolean isOutgoing = sipCall != null && sipCall.getDirection().equals("OutgoingCall");
        if (FragmentHolder.isStreamRunning || isOutgoing) {
            acceptCallGroup.setVisibility(View.GONE);
            endText.setVisibility(View.VISIBLE);
            rejectCall = false;
        }

        // The direction label appears for every call that is not outgoing, even one already
        // streaming.
        if (!isOutgoing) {
            directionLabel.setVisibility(View.VISIBLE);
        }
        if (FragmentHolder.isPushIncoming) {
            currentCallNumber = FragmentHolder.pushIncoming;
        } else if (sipCall != null) {
            currentCallNumber = sipCall.getUserName();
        }

        String dn;
        // The name lookup uses the dialled form stored in FragmentHolder.dialNumMap for this
        // number when there is one, and the raw number otherwise.
        if (FragmentHolder.dialNumMap.get(currentCallNumber) == null) {
            dn = currentCallNumber;
        } else {
            dn = FragmentHolder.dialNumMap.get(currentCallNumber);
        }
        currentCallName = CallUtils.getInstance().getDisplayName(dn);

        String aDialNum;
        aDialNum = FragmentHolder.dialNumMap.get(currentCallNumber);
        // The shown number follows the same preference, and becomes an empty string if neither
        // exists, so setText never gets null.
        if (aDialNum == null) {
            aDialNum = currentCallNumber == null ? "" : currentCallNumber;
        }
        if (currentCallName == null) {
            currentCallName = "";
        }
        // The region shown is derived from the same displayed number.
        callingNum.setText(new StringBuffer(aDialNum));
        callingName.setText(new StringBuffer(currentCallName));
        callingRegion.setText(new StringBuffer(checkRegion(aDialNum)));
        endCallBtn.setClickable(true);

        endCallBtn.setOnClickListener(this);
        muteBtn.setOnClickListener(this);
        speakerBtn.setOnClickListener(this);
        numberPadBtn.setOnClickListener(this);
        acceptCallBtn.setOnClickListener(this);
        numberPadBtn.setOnClickListener(this);

        // The receiver is registered only when an activity is attached, matching the null check in
        // onDestroy that unregisters it.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(CallUtils.BROADCAST_SET_VOLUME_CONTROL);
            intentFilter.addAction(CallUtils.BROADCAST_DISPLAY_MUTE);
            intentFilter.addAction(CallUtils.BROADCAST_DISPLAY_SPEAKER);
            intentFilter.addAction(CallUtils.BROADCAST_DISPLAY_BACK);
            intentFilter.addAction(CallUtils.BROADCAST_EXIT_CALL_ACTIVITY);
            intentFilter.addAction(CallUtils.BROADCAST_UPDATE_AUDIO);
            // API 33 and above must say whether the receiver is exported: it is not, the SDK sends
            // these broadcasts itself. Older versions register on the activity directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(callEventReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(callEventReceiver, intentFilter);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Hanging up greys and disables the end, mute, speaker and keypad buttons so they cannot
        // be tapped again. The greying is posted to the UI handler, while endCall itself runs
        // right away.
        if (id == R.id.endCallBtn) {

            CallActivity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    getEndCallBtn(CallScreenFrag.this).setClickable(false);
                    getEndCallBtn(CallScreenFrag.this).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);

                    getMuteBtn(CallScreenFrag.this).setClickable(false);
                    getMuteBtn(CallScreenFrag.this).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);

                    getSpeakerBtn(CallScreenFrag.this).setClickable(false);
                    getSpeakerBtn(CallScreenFrag.this).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);

                    getNumberPadBtn(CallScreenFrag.this).setClickable(false);
                    getNumberPadBtn(CallScreenFrag.this).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                }
            });
            endCall();

        } else if (id == R.id.muteBtn) {
            PrintLog.print("muteBtn is clicked");
            if (sipCore == null) {
                sipCore = m86Manager.getSipCore();
            }

            // The global flag is flipped first, so the core and the icon both read the new state.
            CallUtils.isMuteOn = !CallUtils.isMuteOn;
            sipCore.toggleMuteMic(CallUtils.isMuteOn);
            displayMute();

        } else if (id == R.id.speakerBtn) {
            PrintLog.print("speakerBtn is clicked");
            // With a Bluetooth output available, three routes are possible and the menu is shown;
            // otherwise a tap just flips between speaker and earpiece.
            if (sipCore == null) {
                sipCore = m86Manager.getSipCore();
            }
            // if bluetooth, pop up menu

            if (sipCore.haveBlueToothPlayer()) {
                popupAudioRoutingWindow();
                return;
            } else{
                sipCore.toggleSpeaker(!CallUtils.isSpeakerOn);
                return;
            }
        } else if (id == R.id.acceptCallBtn) {
            // Answering does not happen at once; acceptCall waits for the credit response first.
            acceptCall();
        } else if (id == R.id.dialPadBtn) {
            // Hands this fragment to the host CallActivity to add the in-call dial pad; nothing
            // happens without a host.
            CallActivity callActivity = (CallActivity)mActivity;
            if (callActivity != null) {
                callActivity.addDialPadInCall(this);
            }
        }
    }

    /**
     * Clears the static timer so later registerCallDurationTimer calls skip it, resets the reject
     * default for the next call screen, and unregisters the receiver added in onActivityCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        callingTimer = null;
        rejectCall = true;
        Context context = getActivity();
        if (context != null) {
            context.unregisterReceiver(callEventReceiver);
        }
    }

    /**
     * Redraws the routing button on every resume, since the audio route can change while the
     * screen is hidden.
     */
    @Override
    public void onResume() {
        super.onResume();

        displaySpeaker();
    }

    /**
     * Clears the static in-call dial pad flag whenever this screen stops.
     */
    @Override
    public void onStop() {
        DialPadFrag.dialPadInCall = false;
        super.onStop();
    }
}
