/*
 * Describes one record tied to an account and an svcNo. It holds an amount, two descriptions
 * (cdesc and edesc), creation, expiry and used dates, a used area, an asDpId and a tcLink. Every
 * field, including the amount and the dates, is a raw string, so no arithmetic, date comparison or
 * format check happens here. Each setter just overwrites the stored value.
 */
package com.prilenor.app.http.json.dto;

import java.io.Serializable;

public class DaypassDetail implements Serializable {
    private String asDpId;
    private String account;
    /**
     * amount stays a String, so summing or comparing amounts means parsing it first, and this
     * class does not catch a value that will not parse.
     */
    private String amount;
    private String cdesc;
    private String createDate;
    private String edesc;
    private String expiryDate;
    private String svcNo;
    private String tcLink;
    private String usedArea;
    /**
     * usedDate and usedArea are independent fields; nothing here requires them to be set together.
     */
    private String usedDate;

    public String getAsDpId() {
        return asDpId;
    }

    public String getAccount() {
        return account;
    }

    public String getAmount() {
        return amount;
    }

    public String getCdesc() {
        return cdesc;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getEdesc() {
        return edesc;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getSvcNo() {
        return svcNo;
    }

    public String getTcLink() {
        return tcLink;
    }

    public String getUsedArea() {
        return usedArea;
    }

    public String getUsedDate() {
        return usedDate;
    }

    public void setAsDpId(String asDpId) {
        this.asDpId = asDpId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCdesc(String cdesc) {
        this.cdesc = cdesc;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEdesc(String edesc) {
        this.edesc = edesc;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setSvcNo(String svcNo) {
        this.svcNo = svcNo;
    }

    public void setTcLink(String tcLink) {
        this.tcLink = tcLink;
    }

    public void setUsedArea(String usedArea) {
        this.usedArea = usedArea;
    }

    public void setUsedDate(String usedDate) {
        this.usedDate = usedDate;
    }

    /**
     * Prints account first and tcLink last, an order that differs from the field declarations.
     * Every value is quoted, so an unset expiryDate appears as expiryDate='null'.
     */
    @Override
    public String toString() {
        return "DaypassDetail{" +
                "account='" + account + '\'' +
                ", amount='" + amount + '\'' +
                ", asDpId='" + asDpId + '\'' +
                ", cdesc='" + cdesc + '\'' +
                ", createDate='" + createDate + '\'' +
                ", edesc='" + edesc + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", svcNo='" + svcNo + '\'' +
                ", usedArea='" + usedArea + '\'' +
                ", usedDate='" + usedDate + '\'' +
                ", tcLink='" + tcLink + '\'' +
                '}';
    }
}
