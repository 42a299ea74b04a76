package handlers;

import android.view.View;

import com.prilenor.app.activity.account.VASSubscribeResultActivity;

/** Taps of the VAS result page, by kind: 4 (its back arrow) leaves it as the back key does. */
public final class ClickHandler implements View.OnClickListener {
    public final VASSubscribeResultActivity activity;
    public final int kind;

    public ClickHandler(VASSubscribeResultActivity activity, int kind) {
        if (kind != 4) {
            throw new IllegalArgumentException("No click listener of kind " + kind);
        }
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
