/*
 * Timer task that ticks an OTP countdown held on a shared LoginOTPFragmentKt$validateSMS$1 object
 * and updates a button on each tick. Each run decrements remainingSeconds, formats the time and
 * blocks the timer thread while the main dispatcher sets the button text. When the count reaches
 * zero or below, it restores the button, cancels itself and clears the countdown's task and timer
 * references.
 */
package com.prilenor.app.activity;

import android.content.Context;
import android.widget.Button;

import com.prilenor.app.NWApplication;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import java.util.TimerTask;

public final class OtpCountdownTask extends TimerTask {
    public final LoginOTPFragmentKt$validateSMS$1 countdown;
    public final Button button;
    public final Context context;

    public OtpCountdownTask(LoginOTPFragmentKt$validateSMS$1 countdown, Button button, Context context) {
        this.countdown = countdown;
        this.button = button;
        this.context = context;
    }

    @Override
    public final void run() {
        LoginOTPFragmentKt$validateSMS$1 countdown = this.countdown;
        // Decremented before display, so starting at 600 the first tick shows "9m59s".
        countdown.remainingSeconds -= 1;
        // For example, 90 seconds remaining gives 1 minute and 30 seconds.
        int i2 = countdown.remainingSeconds / 60;
        int i3 = countdown.remainingSeconds % 60;
        // Remaining time as minutes and seconds, e.g. "1m30s"
        String str = "" + i2 + (!NWApplication.isNotEnglish() ? "m" + i3 + "s" : "分" + i3 + "秒");
        CoroutineDispatcher scheduler = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        Button button = this.button;
        Context context = this.context;
        try {
            // Each updater runs on the main thread while this timer thread waits for it.
            BuildersKt.runBlocking(mainDispatcher, new OtpButtonTextUpdater(button, context, str, null, 0));
            // Testing <= 0 rather than == 0 also stops a count that started at or below zero.
            if (countdown.remainingSeconds <= 0) {
                BuildersKt.runBlocking(mainDispatcher, new OtpButtonTextUpdater(button, context, str, null, 1));
                // Stops further runs of this task, and the countdown then stops holding the task
                // and its timer.
                cancel();
                countdown.countdownTask = null;
                countdown.countdownTimer = null;
            }
        } catch (InterruptedException e) {
            cancel();
        }
    }
}
