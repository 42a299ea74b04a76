/*
 * Sends an ACTION_VIEW intent with the stored URI typed as a PDF. It grants the receiving app read
 * access to that URI and uses a new task because the context may not be an activity.
 */
package ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.prilenor.app.R;

/**
 * Opens the downloaded PDF in another app that views PDFs, then closes the dialog.
 */
public final class PdfOpenWithClickListener implements View.OnClickListener {
    public final Context context;
    public final Uri uri;
    public final Dialog dialog;

    public PdfOpenWithClickListener(Context context, Uri uri, Dialog dialog) {
        this.context = context;
        this.uri = uri;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no installed app can view PDFs, a short toast says so instead of letting the
            // start fail.
            Toast.makeText(context, R.string.pdf_no_viewer_app, Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed whether or not a viewer was found.
        dialog.dismiss();
    }
}
