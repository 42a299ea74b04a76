package listener;

import android.view.View;

import com.prilenor.app.activity.account.VASDetailActivity;

/**
 * Taps by kind: 3 (the VAS detail screen's first apply button, Call Filtering at $18 a month)
 * opens that plan's subscription.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public BackClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind != 3) {
            throw new IllegalArgumentException("No click listener of kind " + kind);
        }
        ((VASDetailActivity) owner).openSubscription(18);
    }
}
