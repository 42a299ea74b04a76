package workers;

import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.activity.account.MyAccountInfoActivity;

import common.AppUtils;

import http.ApiRequest;

/** After an update on the info screen: the customer's details are loaded again and shown. */
public final class RefreshThread extends Thread {
    public final MyAccountInfoActivity activity;

    public RefreshThread(MyAccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String url = String.format("https://%s/nwhs/getPersonalDetails", AppUtils.getHost());
        new ApiRequest(null).send(url, true, AppUtils.buildPersonalBody(GenericActivity.AppState.getCustomer()),
                activity.personalCallback);
    }
}
