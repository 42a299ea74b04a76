/*
 * Carries an activation code together with a cellular number, a mobile number and an eid as four
 * separate strings. They are filled through setters and read through getters, with no checks and
 * no link between them. Any field may therefore be null, empty or disagree with the others, and
 * callers must check what they rely on.
 */
package com.prilenor.app.http.json.dto;

import java.io.Serializable;

public class ActCodeDTO implements Serializable {

    private String activationCode;
    private String cellularNumber;
    private String eid;
    private String mobileNumber;

    public String getActivationCode() {
        return activationCode;
    }

    public String getCellularNumber() {
        return cellularNumber;
    }

    public String getEid() {
        return eid;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public void setCellularNumber(String cellularNumber) {
        this.cellularNumber = cellularNumber;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * Puts every field in quotes and prints a null field as 'null'. For example, with only
     * activationCode set to A1, the text is ActCodeDTO{activationCode='A1', cellularNumber='null',
     * eid='null', mobileNumber='null'}.
     */
    @Override
    public String toString() {
        return "ActCodeDTO{" +
                "activationCode='" + activationCode + '\'' +
                ", cellularNumber='" + cellularNumber + '\'' +
                ", eid='" + eid + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                '}';
    }
}
