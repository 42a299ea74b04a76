/*
 * Bundles five strings, elccid, imsi, mobileNo, nickname and eid, each read and written on its own
 * with no validation and no check that they belong together.
 */
package com.prilenor.app.http.json.dto;

import java.io.Serializable;

public class CreateProfileDTO implements Serializable {

    private String elccid;
    private String imsi;
    private String mobileNo;
    private String nickname;
    private String eid;

    public String getEid() {
        return eid;
    }

    public String getElccid() {
        return elccid;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setElccid(String elccid) {
        this.elccid = elccid;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Lists the fields in declaration order, which puts eid last, and quotes each value; a null
     * nickname prints as nickname='null'.
     */
    @Override
    public String toString() {
        return "CreateProfileDTO{" +
                "elccid='" + elccid + '\'' +
                ", imsi='" + imsi + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", nickname='" + nickname + '\'' +
                ", eid='" + eid + '\'' +
                '}';
    }
}
