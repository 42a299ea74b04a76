/*
 * Replaces the shared AlertDialogs.dialog with a new disclaimer dialog and shows it. The
 * disclaimer HTML is rendered into the text view and styled by TextStyler. The window is sized to
 * 90% of the given width and 85% of the given height. The confirm button uses
 * DismissDialogListener, which dismisses this same shared dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import app.callbacks.AlertDialogs;
import app.text.TextStyler;
import com.prilenor.app.R;

// Shows the disclaimer dialog
public final class ShowDisclaimerTask  implements Runnable {
    public final String disclaimer;
    public final Context context;
    public final int width;
    public final int height;

    public ShowDisclaimerTask(Context context, String disclaimer, int width, int height) {
        this.context = context;
        this.disclaimer = disclaimer;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // Any dialog already held is dismissed and dropped, so each run builds a new one. Errors
        // from dismiss are ignored.
        if (AlertDialogs.dialog != null) {
            try {
                AlertDialogs.dialog.dismiss();
            } catch (Exception ignored) { }
            AlertDialogs.dialog = null;
        }

        if (AlertDialogs.dialog == null) {
            AlertDialogs.dialog = new Dialog(context, R.style.dialog);
            AlertDialogs.dialog.setContentView(R.layout.nw_disclaimer);
            // Not cancelable, so neither the back press nor an outside tap closes it; only the
            // confirm button does.
            AlertDialogs.dialog.setCancelable(false);

            TextView disclaimerText = AlertDialogs.dialog.findViewById(R.id.txtDisclaimerDesc);
            disclaimerText.setText(Html.fromHtml(disclaimer));
            TextStyler.applyStyle(disclaimerText);

            // For example, width 1080 and height 1920 give a 972 x 1632 window; the float products
            // are truncated toward zero.
            int dialogW = (int) (width * 0.9f);
            int dialogH = (int) (height * 0.85f);
            AlertDialogs.dialog.getWindow().setLayout(dialogW, dialogH);

            // Close the dialog when the user confirms.
            AlertDialogs.dialog.findViewById(R.id.btnAgreeConfirm)
                    .setOnClickListener(new DismissDialogListener());
        }

        try {
            // Errors from show are swallowed, which leaves the built dialog in AlertDialogs.dialog
            // without it being shown.
            if (!AlertDialogs.dialog.isShowing()) {
                AlertDialogs.dialog.show();
            }
        } catch (Exception ignored) { }
    }
}
