package listeners;

import com.prilenor.app.R;
import com.prilenor.app.activity.HomeActivity;

/** A terms link under the 3.6.3 home screen, by kind: 0 the general terms, 1 the industry terms. */
public final class LinkClickListener extends TermsLinkListener {
    public LinkClickListener(HomeActivity activity, int kind) {
        super(activity, kind, new String[]{"general", "industry"}, new int[]{R.string.tnc_general, R.string.tnc_industry});
    }
}
