/*
 * Reports one enquiry result as seven strings, eid, iccid, imsi, mrt, nickname, ratePlanCode and
 * status, each set and read on its own.
 */
package com.prilenor.app.http.json.dto;

import java.io.Serializable;

public class EnquiryDetails implements Serializable {

    private String eid;
    private String iccid;
    private String imsi;
    private String mrt;

    private String nickname;
    private String ratePlanCode;
    /**
     * status is text rather than a number or an enum, so any value is accepted and comparisons
     * must match the exact string.
     */
    private String status;

    public String getEid() {
        return eid;
    }

    public String getIccid() {
        return iccid;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMrt() {
        return mrt;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRatePlanCode() {
        return ratePlanCode;
    }

    public String getStatus() {
        return status;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setMrt(String mrt) {
        this.mrt = mrt;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRatePlanCode(String ratePlanCode) {
        this.ratePlanCode = ratePlanCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Quotes each value in declaration order. With only status X set, the text runs from
     * eid='null' through ratePlanCode='null' and then status='X'.
     */
    @Override
    public String toString() {
        return "EnquiryDetails{" +
                "eid='" + eid + '\'' +
                ", iccid='" + iccid + '\'' +
                ", imsi='" + imsi + '\'' +
                ", mrt='" + mrt + '\'' +
                ", nickname='" + nickname + '\'' +
                ", ratePlanCode='" + ratePlanCode + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
