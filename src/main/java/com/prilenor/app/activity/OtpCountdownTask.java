package com.prilenor.app.activity;

import android.content.Context;
import android.widget.Button;

import com.prilenor.app.NWApplication;

import java.util.TimerTask;

/**
 * Runs once per Timer tick on the timer thread; the button is changed only through updaters handed
 * to mainDispatcher.
 */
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
        // Decremented before display, so starting at 120 the first tick shows "1m59s".
        countdown.DEFAULT_TIMEOUT -= 1;
        int i2 = countdown.DEFAULT_TIMEOUT / 60;
        int i3 = countdown.DEFAULT_TIMEOUT % 60;
        // Remaining time as minutes and seconds, e.g. "1m30s"
        String str = "" + i2 + (!NWApplication.isNotEnglish() ? "m" + i3 + "s" : "分" + i3 + "秒");
        tc.d_2 scheduler = mc.e0_2.a;
        nc.d_2 mainDispatcher = rc.o_2.a;
        Button button = this.button;
        Context context = this.context;
        mc.w_2.r(mainDispatcher, new OtpButtonTextUpdater(button, context, str, null, 0));
        // Last tick posts both updaters with the same text, then stops and drops the timer
        // references held by countdown.
        if (countdown.DEFAULT_TIMEOUT <= 0) {
            mc.w_2.r(mainDispatcher, new OtpButtonTextUpdater(button, context, str, null, 1));
            cancel();
            countdown.timerTask = null;
            countdown.timer = null;
        }
    }
}
