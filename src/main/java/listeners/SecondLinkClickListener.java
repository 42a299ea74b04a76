package listeners;

import com.prilenor.app.R;
import com.prilenor.app.activity.HomeActivity;

/** A terms link under the 3.6.3 home screen, by kind: 0 the privacy terms, 1 the agreement terms. */
public final class SecondLinkClickListener extends TermsLinkListener {
    public SecondLinkClickListener(HomeActivity activity, int kind) {
        super(activity, kind, new String[]{"privacy", "agreement"}, new int[]{R.string.tnc_privacy_policy, R.string.tnc_agreement});
    }
}
