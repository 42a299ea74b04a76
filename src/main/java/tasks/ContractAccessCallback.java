package tasks;

import com.prilenor.app.http.json.dto.ResponseDTO;

import common.AppUtils;

import http.ApiCallbacks;

/** Answer of setContractAccess (the server notes that the contract expiry was viewed); only logged. */
public final class ContractAccessCallback implements ApiCallbacks.ResponseCallback {
    @Override
    public void onSuccess(Object result) {
        AppUtils.logResponse("MyAccountServicePlanActivity", "HS_ContractAccessReq_Response=>" + (ResponseDTO) result);
    }

    @Override
    public void onError(ApiCallbacks.ApiResponse response, Exception e) {
        AppUtils.logError("MyAccountServicePlanActivity", "setContractAccess: " + response, e);
    }
}
