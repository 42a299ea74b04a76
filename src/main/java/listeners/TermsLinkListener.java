package listeners;

import android.view.View;

import com.prilenor.app.activity.HomeActivity;

import common.AppUtils;

/**
 * A terms link under the 3.6.3 home screen: the page of its kind (0 or 1, each link class naming
 * its two pages) opens in the app's web page under the link's text.
 */
public abstract class TermsLinkListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final int kind;
    final String[] pages;
    final int[] titles;

    TermsLinkListener(HomeActivity activity, int kind, String[] pages, int[] titles) {
        if (kind != 0 && kind != 1) {
            throw new IllegalArgumentException("No link of kind " + kind);
        }
        this.activity = activity;
        this.kind = kind;
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public void onClick(View v) {
        activity.openWebView(AppUtils.getTermsUrl(pages[kind]), activity.getString(titles[kind]), false);
    }
}
