/*
 * Answers a WebView JavaScript dialog when one of its buttons is pressed, by cancelling or
 * confirming the held JsResult according to kind.
 */
package app.advert;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * 0 cancels and 1 confirms, both with a dismiss; higher kinds follow the parity rule below.
     */
    public final int kind;
    public final JsResult result;

    public JsDialogClickListener(JsResult jsResult, int kind) {
        this.kind = kind;
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
            case 1:
                // The result may be missing; the dialog is dismissed either way
                if (result != null) {
                    if (kind == 0) {
                        result.cancel();
                    } else {
                        result.confirm();
                    }
                }
                dialog.dismiss();
                break;

            // Unlike kinds 0 and 1, this path has no null check and no dismiss: kind 4 cancels,
            // kinds 5 and 10 confirm, and so does kind -2, since it is below 2.
            default:
                // Even kinds up to 8 cancel, all others confirm
                if (kind >= 2 && kind <= 8 && kind % 2 == 0) {
                    result.cancel();
                } else {
                    result.confirm();
                }
                break;

        }
    }
}
