/*
 * Handles the reply to an OTP SMS request and drives the resend countdown. On the success code it
 * shows a toast, disables the send button and schedules an OtpCountdownTask every second on a
 * fresh Timer. The previous task and timer are cancelled first, so repeated successes on this
 * instance never leave two countdowns running. Other codes show a message dialog. Transport errors
 * go to a BaseActivity notice or a LandingMainActivity prompt.
 */
package com.prilenor.app.activity;

import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import actions.PromptAction;

import com.prilenor.app.R;
import com.prilenor.app.http.json.ErrorMessages;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.v3.LandingMainActivity;

import app.helper.AppHelper;
import kotlin.jvm.internal.Intrinsics;

import java.util.Timer;
import java.util.TimerTask;

public final class LoginOTPFragmentKt$validateSMS$1 extends H_JsonTemplate.ResultCallback<ResponseDTO> {
    /**
     * Replaced on each successful reply, after the previous timer is cancelled.
     */
    public Timer countdownTimer;
    public OtpCountdownTask countdownTask;
    public final Button sendButton;
    public final Context context;
    public final Fragment fragment;
    /**
     * Starts at 600 and is not changed in this class. OtpCountdownTask is constructed with a
     * reference to this callback.
     */
    public int remainingSeconds = 600;

    public LoginOTPFragmentKt$validateSMS$1(Fragment fragment, Context context, Button button) {
        super();
        this.fragment = fragment;
        this.context = context;
        this.sendButton = button;
    }

    @Override
    public final void onError(HttpResponse2 response, Exception e) {
        String message;
        // Unlike the other login callbacks, this one tolerates a null response.
        if (response != null) {
            message = response.message;
        } else {
            message = null;
        }
        if (message == null || message.length() == 0) {
            if (e != null) {
                message = e.getMessage();
            } else {
                message = null;
            }
        }
        final Fragment fragment = this.fragment;
        // A null or empty message skips the BaseActivity branch and goes to the
        // LandingMainActivity check. For example, an empty server message with no exception
        // becomes null, so the notice is skipped, and the prompt branch shows nothing because it
        // needs a non-null message.
        if (message != null && message.length() != 0 && fragment.getActivity() instanceof BaseActivity) {
            FragmentActivity activity = fragment.getActivity();
            if (!(activity instanceof BaseActivity)) {
                activity = null;
            }
            BaseActivity baseActivity = (BaseActivity) activity;
            if (baseActivity != null) {
                baseActivity.showNotice(message, true);
                return;
            }
        } else if (fragment.getActivity() instanceof LandingMainActivity) {
            Context context = this.context;
            if (context != null && message != null) {
                AppHelper.showPromptDialog(context, message, true, new PromptAction(3));
            }
        }
    }

    @Override
    public final void onResponse(Object data) {
        ResponseDTO responseDTO = (ResponseDTO) data;
        String str;
        // A missing DTO yields the code string "null" and a null message. If that takes the
        // failure path, the service_not_available text is shown.
        String code = String.valueOf(responseDTO != null ? Integer.valueOf(responseDTO.getResponseCode()) : null);
        String message = responseDTO != null ? responseDTO.getResponseMessage() : null;
        boolean isSuccess = Intrinsics.areEqual(ErrorMessages.getCode(1), code);
        Context context2 = this.context;
        if (!isSuccess) {
            final Fragment fragment = this.fragment;
            // requireContext throws if the fragment has been detached by the time the reply
            // arrives.
            Context requireContext = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
            if (message == null) {
                String string = context2.getString(R.string.service_not_available);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                str = string;
            } else {
                str = message;
            }
            AccountLoginKt.showMessageDialog(requireContext, str);
            return;
        }
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(context2, R.string.sms_opt_sent, 1).show();
        Button button = this.sendButton;
        // Nothing in this class re-enables the button; OtpCountdownTask receives the button and
        // context.
        button.setEnabled(false);
        TimerTask timerTask = this.countdownTask;
        if (timerTask != null) {
            // A cancelled TimerTask cannot be scheduled again, so a new task is built every time.
            timerTask.cancel();
        }
        this.countdownTask = new OtpCountdownTask(this, button, context2);
        Timer timer = this.countdownTimer;
        if (timer != null) {
            timer.cancel();
        }
        // A cancelled Timer rejects new schedules, so a fresh Timer replaces it.
        this.countdownTimer = new Timer();
        // The zero delay runs the first tick immediately, as soon as the reply is handled.
        Timer timer2 = this.countdownTimer;
        if (timer2 != null) {
            // Countdown ticks once per second
            timer2.schedule(this.countdownTask, 0L, 1000L);
        }
    }
}
