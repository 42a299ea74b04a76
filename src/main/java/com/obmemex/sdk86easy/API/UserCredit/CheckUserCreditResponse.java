package com.obmemex.sdk86easy.API.UserCredit;

import com.obmemex.sdk86easy.API.ResponseBase;

import org.json.JSONObject;

/**
 * The carrier's credit answer: code "0" on success, allow "Y" when the call may go ahead ("N"
 * when not) and the credit left (0 when the answer has none).
 */
public class CheckUserCreditResponse extends ResponseBase {
    public String allow;
    public double credit;

    public CheckUserCreditResponse(JSONObject object) {
        super(object);
        this.allow = object.optString("allow");
        this.credit = object.optDouble("credit", 0);
    }
}
