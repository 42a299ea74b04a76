package com.prilenor.app.http.json.dto;

import java.io.Serializable;

/**
 * All four fields are plain strings, including updatedDatetime, which is kept as received and
 * never parsed here.
 */
public class SafetyNet implements Serializable{
    private String account;
    private String phone;
    private String updatedDatetime;
    private String sid;

    /**
     * The output is labelled "SafetyNetDTO", not with the class name, so search logs for that
     * prefix.
     */
    @Override
    public String toString() {
        return "SafetyNetDTO{" +
                "account='" + account + '\'' +
                ", phone='" + phone + '\'' +
                ", sid='" + sid + '\'' +
                ", updatedDatetime='" + updatedDatetime + '\'' +
                '}';
    }

    public String getAccount() {
        return account;
    }

    public String getPhone() {
        return phone;
    }

    public String getSid() {
        return sid;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }
}
