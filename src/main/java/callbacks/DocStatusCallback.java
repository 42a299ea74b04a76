package callbacks;

import app.alritra.ResultCallback;

import com.prilenor.app.activity.account.MyAccountInfoActivity;

import common.AppUtils;

/**
 * Whether the 86Easy customer's documents have been uploaded (kind 13: the info screen). The
 * answer is kept on the screen's intent ("RNRUploaded") for the screens it opens.
 */
public final class DocStatusCallback implements ResultCallback {
    public final MyAccountInfoActivity activity;
    public final int kind;

    public DocStatusCallback(MyAccountInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean uploaded) {
        AppUtils.logDebug("MyAccountInfoActivity", "document upload status: " + uploaded);
        activity.getIntent().putExtra("RNRUploaded", uploaded);
    }
}
