package listeners;

import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.http.json.bean.LLStatusBean;

import http.ApiCallbacks;

/**
 * Answer of the 86Easy line status query (GenericActivity.queryStatus): codes 0 and 404 store the
 * status and China number, 1002 and 1004 mark the session invalid. When the query was asked for
 * with a dialog, the spinner closes and the 86Easy entry goes on with the new status.
 */
public class StatusListener implements ApiCallbacks.ResponseCallback {
    public final GenericActivity activity;

    public StatusListener(GenericActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        LLStatusBean bean = (LLStatusBean) result;
        int code = bean == null ? -1 : bean.getCode();
        if (code == 0 || code == 404) {
            GenericActivity.AppState.setLLStatus(bean.getStatus(), bean.getTelx());
        } else if (code == 1002 || code == 1004) {
            GenericActivity.AppState.setLLStatus("InvalidSid86", "");
        }
        finish(GenericActivity.AppState.getLLStatus() != null);
    }

    @Override
    public void onError(ApiCallbacks.ApiResponse response, Exception e) {
        finish(false);
    }

    private void finish(boolean known) {
        activity.statusQueried = false;
        if (activity.showStatusDialog) {
            activity.showStatusDialog = false;
            activity.dismissLoading();
            if (known && activity.isActive) {
                activity.handleEasyAccess();
            }
        }
    }
}
