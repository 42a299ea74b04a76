/*
 * Describes a plan for an account and an svcNo: an amount, main and add-on charges, descriptions,
 * contract and service expiry, and a response block made of rspStatus, rspValue and a list of
 * Lable items. This class never parses any of the money or date values, all of which are strings.
 * rspStatus is the only int, and the list is stored and returned by reference.
 */
package com.prilenor.app.http.json.dto;

import java.io.Serializable;
import java.util.List;

public class Plan  implements Serializable {
    private String account;
    private String addonDesc;
    /**
     * amount, chargeMain and chargeAddOn are strings, and nothing here adds them together or
     * checks that they are numbers.
     */
    private String amount;
    private String chargeAddOn;
    private String chargeMain;
    private String conExpiry;
    private String desc;
    /**
     * The caller's list is held directly, so changes made to it after setRspLable are visible
     * through getRspLable.
     */
    private List<Lable> rspLable;
    /**
     * rspStatus stays 0 if it is never set, which looks the same as a status of 0 that was
     * actually sent.
     */
    private int rspStatus;
    private String rspValue;
    private String svcExpiry;
    private String svcNo;

    public String getAccount() {
        return account;
    }

    public String getAddonDesc() {
        return addonDesc;
    }

    public String getAmount() {
        return amount;
    }

    public String getChargeAddOn() {
        return chargeAddOn;
    }

    public String getChargeMain() {
        return chargeMain;
    }

    public String getConExpiry() {
        return conExpiry;
    }

    public String getDesc() {
        return desc;
    }

    public List<Lable> getRspLable() {
        return rspLable;
    }

    public int getRspStatus() {
        return rspStatus;
    }

    public String getRspValue() {
        return rspValue;
    }

    public String getSvcExpiry() {
        return svcExpiry;
    }

    public String getSvcNo() {
        return svcNo;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddonDesc(String addonDesc) {
        this.addonDesc = addonDesc;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setChargeAddOn(String chargeAddOn) {
        this.chargeAddOn = chargeAddOn;
    }

    public void setChargeMain(String chargeMain) {
        this.chargeMain = chargeMain;
    }

    public void setConExpiry(String conExpiry) {
        this.conExpiry = conExpiry;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRspLable(List<Lable> rspLable) {
        this.rspLable = rspLable;
    }

    public void setRspStatus(int rspStatus) {
        this.rspStatus = rspStatus;
    }

    public void setRspValue(String rspValue) {
        this.rspValue = rspValue;
    }

    public void setSvcExpiry(String svcExpiry) {
        this.svcExpiry = svcExpiry;
    }

    public void setSvcNo(String svcNo) {
        this.svcNo = svcNo;
    }



    /**
     * Labels the text planBean and wraps the int rspStatus in quotes, so a status of 1 prints as
     * rspStatus='1'. rspLable prints through the list's own toString and each Lable's toString.
     */
    @Override
    public String toString() {
        return "planBean{" +
                "account='" + account + '\'' +
                ", addonDesc='" + addonDesc + '\'' +
                ", amount='" + amount + '\'' +
                ", chargeAddOn='" + chargeAddOn + '\'' +
                ", chargeMain='" + chargeMain + '\'' +
                ", conExpiry='" + conExpiry + '\'' +
                ", desc='" + desc + '\'' +
                ", rspLable=" + rspLable +
                ", rspStatus='" + rspStatus + '\'' +
                ", rspValue='" + rspValue + '\'' +
                ", svcExpiry='" + svcExpiry + '\'' +
                ", svcNo='" + svcNo + '\'' +
                '}';
    }
}
