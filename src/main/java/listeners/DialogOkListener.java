package listeners;

import android.content.DialogInterface;

import com.prilenor.app.activity.GenericActivity;

/** OK of the logout message: the screen goes back (or home) as after a logout without message. */
public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final GenericActivity activity;

    public DialogOkListener(GenericActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.navigateBackOrHome();
    }
}
