/*
 * Turns a tap on the VAS detail screen's apply button into a subscription on that same screen,
 * priced by the item selected at tap time.
 */
package action;

import android.view.View;
import android.widget.TextView;

import com.prilenor.app.activity.account.VASDetailActivity;

/** The VAS detail screen's apply buttons, by action: 1 (apply now) subscribes the shown service. */
public final class ApplyClickListener implements View.OnClickListener {
    public final VASDetailActivity activity;
    public final int action;
    public final TextView navigationTitle;

    public ApplyClickListener(VASDetailActivity activity, int action, TextView navigationTitle) {
        // Only action 1 can be built, so onClick needs no branch on action; any other value fails
        // when the listener is built, not at the first tap.
        if (action != 1) {
            throw new IllegalArgumentException("No apply action " + action);
        }
        this.activity = activity;
        this.action = action;
        this.navigationTitle = navigationTitle;
    }

    @Override
    public void onClick(View v) {
        // With nothing selected, the charge passed is 0.
        activity.openSubscription(activity.selectedItem == null ? 0 : activity.selectedItem.getMonthCharge());
    }
}
