/*
 * Sets a day-pass column heading: given a View, it writes the daypass_expiry_date string
 * (caseIndex 0) or daypass_consumption_date (any other index) into that view's txt_item_date as
 * parsed HTML. Before parsing, "\n(" becomes a line break plus two small tags and each ")" closes
 * them, so "Date\n(local)" renders as "Date" above a smaller "(local)". It returns Unit.
 */
package app.account;

import android.view.View;
import android.widget.TextView;

import app.vas.CommonUtils;
import com.prilenor.app.R;
import com.prilenor.app.v3.ui.account.DaypassFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class DaypassDateFormatter implements Function1 {

    public final int caseIndex;
    public final DaypassFragment fragment;

    public DaypassDateFormatter(DaypassFragment daypassFragment, int i) {
        this.caseIndex = i;
        this.fragment = daypassFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(view, "it");
                ((TextView) view.findViewById(R.id.txt_item_date)).setText(CommonUtils.fromHtmlCompat(this.fragment.getString(R.string.daypass_expiry_date).replace("\n(", "<br/><small><small>(").replace(")", ")</small></small>")));
                break;
            default:
                View view2 = (View) obj;
                Intrinsics.checkNotNullParameter(view2, "it");
                ((TextView) view2.findViewById(R.id.txt_item_date)).setText(CommonUtils.fromHtmlCompat(this.fragment.getString(R.string.daypass_consumption_date).replace("\n(", "<br/><small><small>(").replace(")", ")</small></small>")));
                break;
        }
        return Unit.INSTANCE;
    }
}
