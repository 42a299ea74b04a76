package helpers;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;

import common.AppUtils;

/**
 * Shows the terms page of Call Filtering (as the VAS detail screen loads it) in a dialog of 90% by
 * 85% of the given screen size.
 */
public final class ShowPageRunnable implements Runnable {
    public final Context context;
    public final int width;
    public final int height;

    public ShowPageRunnable(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        WebView page = new WebView(context);
        page.loadUrl(String.format(NWApplication.isNotEnglish() ? "https://%s/app/Call_Filtering_tc.html"
                : "https://%s/eng/app/Call_Filtering_tc.html", AppUtils.getHost()));
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(page);
        dialog.show();
        dialog.getWindow().setLayout((int) (width * 0.9f), (int) (height * 0.85f));
    }
}
