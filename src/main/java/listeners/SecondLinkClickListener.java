package listeners;

import android.view.View;

import com.prilenor.app.R;
import com.prilenor.app.activity.HomeActivity;

import common.AppUtils;

/** A terms link under the 3.6.3 home screen, by kind: 0 the privacy terms, 1 the agreement terms (in the app's web page). */
public final class SecondLinkClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final int kind;

    public SecondLinkClickListener(HomeActivity activity, int kind) {
        if (kind != 0 && kind != 1) {
            throw new IllegalArgumentException("No link of kind " + kind);
        }
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.openWebView(AppUtils.getTermsUrl(kind == 0 ? "privacy" : "agreement"),
                activity.getString(kind == 0 ? R.string.tnc_privacy_policy : R.string.tnc_agreement), false);
    }
}
