package handlers;

import android.content.DialogInterface;

import com.prilenor.app.activity.account.VASSubscribeActivity;

/** Dialog buttons of the VAS subscription, by kind: 2 (leave, after a subscription) shows the result page. */
public final class DialogActionHandler implements DialogInterface.OnClickListener {
    public final VASSubscribeActivity activity;
    public final int kind;

    public DialogActionHandler(VASSubscribeActivity activity, int kind) {
        if (kind != 2) {
            throw new IllegalArgumentException("No dialog action of kind " + kind);
        }
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.goToResultPage();
    }
}
