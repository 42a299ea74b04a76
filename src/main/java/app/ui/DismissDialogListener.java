/*
 * Dismisses the dialog currently held in AlertDialogs.dialog, and does nothing when that field is
 * null; the field itself is left unchanged.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import app.callbacks.AlertDialogs;

// Closes the shared dialog on button click
public final class DismissDialogListener  implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        Dialog dialog = AlertDialogs.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
