package listener;

import android.view.View;

import com.prilenor.app.activity.account.VASDetailActivity;

/**
 * Taps by kind: 2 (the VAS detail screen's second apply button, Call Filtering at $22 a month)
 * opens that plan's subscription.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ClickHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind != 2) {
            throw new IllegalArgumentException("No click listener of kind " + kind);
        }
        ((VASDetailActivity) owner).openSubscription(22);
    }
}
