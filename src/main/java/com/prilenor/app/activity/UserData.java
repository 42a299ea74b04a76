package com.prilenor.app.activity;

import com.prilenor.app.NWApplication;
import com.prilenor.app.http.json.dto.User;

/**
 * The customer's data as the 3.6.3 account screens read it (GenericActivity.GENERIC_USER_DATA):
 * the logged-in customer the app holds, and the customer's exclusive offer.
 */
public final class UserData {
    /** The customer's exclusive offer; the account screen shows its entry while there is one. */
    public Object exclusiveInfo;

    public User getUser() {
        return NWApplication.instance.getCustomer();
    }

    public String getUserName() {
        return NWApplication.instance.getCustomerName();
    }

    public String getMobileNumber() {
        return NWApplication.instance.getCustomerPhone();
    }
}
