/*
 * Opens ShowPdfActivity with a title and the URI as a string, then dismisses the dialog the
 * listener belongs to. In the title, "<br>" tags become spaces. A title that is empty after that
 * is replaced by the pdf_view string, and a null title is passed on as null.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.prilenor.app.R;
import com.prilenor.app.activity.ShowPdfActivity;

public final class PdfViewClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Context context;
    public final String title;
    public final Uri uri;

    public PdfViewClickListener(Context context, Uri uri, String str, AlertDialog dialog) {
        this.context = context;
        this.uri = uri;
        this.title = str;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String uri = this.uri.toString();
        Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
        Context context = this.context;
        Intent intent = new Intent(context, ShowPdfActivity.class);
        String str = this.title;
        if (str != null) {
            // For example, "Terms<br>of use" becomes "Terms of use", while "<br>" alone becomes "
            // ", which is not empty, so no fallback is used.
            str = StringsKt.replace(str, "<br>", " ", false);
            if (str.length() == 0) {
                str = context.getString(R.string.pdf_view);
                Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
            }
        } else {
            str = null;
        }
        intent.putExtra("param1", str);
        intent.putExtra("param2", uri);
        intent.addFlags(268435456);
        context.startActivity(intent);
        // The dialog is dismissed only after startActivity returns; if the start throws, the
        // dialog stays open.
        this.dialog.dismiss();
    }
}
