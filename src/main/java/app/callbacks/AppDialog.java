package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import utils.DialogUtils;

/** The message dialog with confirm and cancel buttons, under the name WebChromeHandler uses (DialogUtils makes it). */
final class AppDialog {
    private AppDialog() {
    }

    static Dialog createDialog(Context context, String message, DialogInterface.OnClickListener confirm,
                               DialogInterface.OnClickListener cancel) {
        return DialogUtils.createDialog(context, message, confirm, cancel);
    }
}
