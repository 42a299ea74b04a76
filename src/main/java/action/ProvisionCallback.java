package action;

import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.activity.account.VASDetailActivity;
import com.prilenor.app.http.json.dto.SafetyNet;

import http2.HttpCallbacks;
import utils.DialogUtils;

/**
 * The terms document of the VAS shown on the detail screen (AppUtils.getVasUrl): its apply page and
 * the app's id and key for it are kept on the screen (so later taps open them at once) and shown.
 */
public final class ProvisionCallback extends HttpCallbacks.Callback {
    public final VASDetailActivity activity;
    public final GenericActivity context;

    public ProvisionCallback(VASDetailActivity activity, GenericActivity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onResponse(HttpCallbacks.Response response, Object result) {
        if (!(result instanceof SafetyNet) || ((SafetyNet) result).getApplyUrl() == null) {
            context.showError(context.getString(R.string.service_not_available), false);
            return;
        }
        SafetyNet terms = (SafetyNet) result;
        activity.applyUrl = terms.getApplyUrl();
        activity.appId = terms.getAppId();
        activity.appKey = terms.getAppKey();
        activity.dialogParent = activity.findViewById(R.id.btnProvision);
        DialogUtils.showDialog(context, activity.dialogParent, activity.appId, activity.appKey, activity.applyUrl);
    }
}
