package app.account;

import android.view.View;
import android.widget.TextView;

import app.vas.CommonUtils;
import com.prilenor.app.R;
import com.prilenor.app.v3.ui.account.DaypassFragment;

import cc.l_2;
import dc.k_2;
import kc.p_2;
import ob.n_2;

/**
 * Case 0 puts the expiry-date string into txt_item_date, and any other case puts the
 * consumption-date string there. Both go through the same markup step and fromHtmlCompat before
 * display.
 */
public final class DaypassDateFormatter implements l_2 {

    public final int caseIndex;
    public final DaypassFragment fragment;

    public DaypassDateFormatter(DaypassFragment daypassFragment, int i) {
        this.caseIndex = i;
        this.fragment = daypassFragment;
    }

    @Override
    public final Object d(Object obj) {
        switch (this.caseIndex) {
            case 0:
                View view = (View) obj;
                k_2.e(view, "it");
                ((TextView) view.findViewById(R.id.txt_item_date)).setText(CommonUtils.fromHtmlCompat(p_2.F(p_2.F(this.fragment.getString(R.string.daypass_expiry_date), "\n(", "<br/><small><small>("), ")", ")</small></small>")));
                break;
            default:
                View view2 = (View) obj;
                k_2.e(view2, "it");
                ((TextView) view2.findViewById(R.id.txt_item_date)).setText(CommonUtils.fromHtmlCompat(p_2.F(p_2.F(this.fragment.getString(R.string.daypass_consumption_date), "\n(", "<br/><small><small>("), ")", ")</small></small>")));
                break;
        }
        return n_2.a;
    }
}
