package listeners;

import android.content.DialogInterface;

import com.prilenor.app.activity.GenericActivity;

/** Cancel of the logout message: the screen goes back (or home) as on OK. */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final GenericActivity activity;

    public DialogCancelListener(GenericActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.navigateBackOrHome();
    }
}
