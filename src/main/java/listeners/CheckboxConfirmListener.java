/*
 * On the dialog's button, finds the checkbox inside the given view, saves a true flag when it is
 * ticked, and then closes the dialog.
 */
package listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.prilenor.app.R;

import prefs.PrefsManager;

/** Confirm of the push-notice dialog: a ticked box keeps the notice from showing again. */
public final class CheckboxConfirmListener implements DialogInterface.OnClickListener {
    public final View chkbox;

    public CheckboxConfirmListener(View chkbox) {
        this.chkbox = chkbox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CheckBox box = chkbox.findViewById(R.id.checkbox);
        // The flag is not saved if the box is missing or PrefsManager has no prefs, but the dialog
        // still closes.
        if (box != null && box.isChecked() && PrefsManager.getInstance().prefs != null) {
            PrefsManager.getInstance().getEditor().putBoolean("ignoreGooglePlayServicesUnavailableNotice", true).commit();
        }
        dialog.dismiss();
    }
}
