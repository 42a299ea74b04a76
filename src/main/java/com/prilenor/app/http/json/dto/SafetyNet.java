/*
 * Holds an account's phone, sid and update time, which are set through setters, and a second group
 * of four values that the Simple XML framework reads from an XML document into private fields. The
 * XML group has getters but no setters, so in this class only deserialization fills it. toString
 * prints just the first group.
 */
package com.prilenor.app.http.json.dto;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the reader skip XML elements and attributes that have no matching field
 * instead of failing the whole read.
 */
@Root(strict = false)
public class SafetyNet implements Serializable{
    private String account;
    private String phone;
    private String updatedDatetime;
    private String sid;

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

    // A VAS's terms as the XML document of AppUtils.tcUrl gives them (<safetynet>): the terms
    // text, and the apply page with the app's id and key that the VAS detail screen opens.
    @Element(required = false)
    private String tc;
    /**
     * required = false on each element means a document that lacks it leaves that field null
     * rather than rejecting the read.
     */
    @Element(required = false)
    private String applyUrl;
    @Element(required = false)
    private String appId;
    @Element(required = false)
    private String appKey;

    public String getTc() {
        return tc;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
