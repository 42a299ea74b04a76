/*
 * The response is always logged first. Only an answer whose code matches codeOf(1) and that
 * carries a user replaces the stored customer and runs onUserLoaded. Other answers stop after
 * logging, and request errors are only logged.
 */
package userinfo;

import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.activity.account.MyAccountActivity;
import com.prilenor.app.http.json.bean.LoginBean;
import com.prilenor.app.http.json.dto.User;

import common.AppUtils;
import common.ResourceUtils;

import http.ApiCallbacks;

/**
 * Answer of getUserByUser on the account screen: the fresh customer data is kept (with the
 * session the app already holds), then onUserLoaded runs.
 */
public final class UserInfoCallback implements ApiCallbacks.ResponseCallback {
    public final MyAccountActivity activity;
    public final Runnable onUserLoaded;

    public UserInfoCallback(MyAccountActivity activity, Runnable onUserLoaded) {
        this.activity = activity;
        this.onUserLoaded = onUserLoaded;
    }

    @Override
    public void onSuccess(Object result) {
        LoginBean bean = (LoginBean) result;
        AppUtils.logResponse("MyAccountActivity", "HS_UserInfoReq_Response=>" + bean.getResponseDTO());
        if (!ResourceUtils.codeOf(1).equals(String.valueOf(bean.getResponseDTO().getResponseCode())) || bean.getUser() == null) {
            return;
        }
        User current = GenericActivity.AppState.getCustomer();
        User user = bean.getUser();
        // A fresh user without a session ID takes the current customer's, so replacing the
        // customer keeps the session. When no customer is stored, the session ID stays null.
        if (current != null && user.getSid() == null) {
            user.setSid(current.getSid());
        }
        GenericActivity.AppState.setCustomer(user);
        // onUserLoaded runs only after the new customer is stored, so it sees the updated data.
        onUserLoaded.run();
    }

    @Override
    public void onError(ApiCallbacks.ApiResponse response, Exception e) {
        AppUtils.logError("MyAccountActivity", "getUserByUser: " + response, e);
    }
}
