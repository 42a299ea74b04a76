package app.prompt;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import com.prilenor.app.R;

/**
 * Asks the user to turn on the app's notifications when they are off (below Android 13 on every
 * start of the main screen, from 13 on after the permission was refused). The positive button
 * opens the app's notification settings.
 */
public final class LoginPrompt {
    public final Activity activity;

    public LoginPrompt(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (activity.isFinishing() || NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.notification_permission_prompt)
                .setPositiveButton(R.string.notification_permission_settings, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    activity.startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
