package support;

import android.os.Message;

import com.prilenor.app.activity.MyQrCodeActivity;

import java.util.TimerTask;

/** One second of the member code's validity: counts it down and tells the screen the seconds left. */
public final class CountdownTimerTask extends TimerTask {
    public final MyQrCodeActivity activity;

    public CountdownTimerTask(MyQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int left = Math.max(activity.remainingSeconds, 0);
        activity.remainingSeconds = left - 1;
        Message message = activity.responseHandler.obtainMessage();
        message.arg1 = left;
        activity.responseHandler.sendMessage(message);
    }
}
