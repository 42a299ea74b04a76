/*
 * Handles the reply of the DOKI member-number request for the top-up screen. onSuccess logs the
 * reply, then refills the spinner's list, ends the session or shows the message. onError shows the
 * response's message, or else the exception's. Both write straight into the activity's public
 * fields and call its methods.
 */
package callback;

import com.prilenor.app.activity.account.MyAccountTopupActivity;
import com.prilenor.app.http.json.bean.DokiSvcNoBean;
import com.prilenor.app.http.json.dto.ResponseDTO;

import common.AppUtils;
import common.ResourceUtils;

import http.ApiCallbacks;

/**
 * Answer of getDokiMemberSvcNo: the member numbers fill the DOKI spinner (whose selection then
 * loads that number's plans); code 9 ends the session, other codes show the server's message.
 */
public final class DokiNumberCallback implements ApiCallbacks.ResponseCallback {
    public final MyAccountTopupActivity activity;

    public DokiNumberCallback(MyAccountTopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        DokiSvcNoBean bean = (DokiSvcNoBean) result;
        ResponseDTO dto = bean.getResponseDTO();
        AppUtils.logInfo("MyAccountTopupActivity", "HS_DokiSvcNoReq_Response=>" + dto);
        String code = String.valueOf(dto.getResponseCode());
        // The reply is logged even when the screen is no longer active. Only the screen updates
        // are skipped then.
        if (!activity.isActive) {
            return;
        }
        if (ResourceUtils.getStatusCode(1).equals(code)) {
            // The list object the adapter holds is refilled rather than replaced, so
            // notifyDataSetChanged shows the new numbers. dokiNumbers keeps the answer's own list.
            activity.dokiNumbers = bean.getDokiSvcNo();
            activity.spinnerItems.clear();
            activity.spinnerItems.addAll(activity.dokiNumbers);
            activity.spinnerAdapter.notifyDataSetChanged();
        } else if (ResourceUtils.getStatusCode(9).equals(code)) {
            activity.handleSessionExpired();
        } else {
            activity.showMessage(dto.getResponseMessage(), true);
        }
    }

    @Override
    public void onError(ApiCallbacks.ApiResponse response, Exception e) {
        String message = response.message;
        // An empty or null message falls back to the exception's message. With no exception
        // either, nothing is shown.
        if (message == null || message.length() == 0) {
            if (e == null) {
                return;
            }
            message = e.getMessage();
        }
        activity.showMessage(message, true);
    }
}
