package app.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.image.ImageUtils;
import com.prilenor.app.notification.fcm.TDFCMMessagingService;
import logging.AppLogger;

/**
 * Receives the push token once Firebase knows it: it becomes the current token (a pending
 * registration sends it for the line), update sends it for the line in session, register sends it
 * on its own.
 */
public final class SyncResult implements OnCompleteListener<String> {
    public final boolean update;
    public final boolean register;

    public SyncResult(boolean update, boolean register) {
        this.update = update;
        this.register = register;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            AppLogger.warn("TDFCMManager", "getToken failed: " + task.getException());
            return;
        }
        TDFCMMessagingService.PushManager.setToken(task.getResult());
        if (update) {
            ImageUtils.refreshFcmToken(task.getResult());
        }
        if (register) {
            ImageUtils.initFcmToken(task.getResult());
        }
    }
}
