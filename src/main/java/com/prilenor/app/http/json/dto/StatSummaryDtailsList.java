/*
 * Holds one line of a statement summary detail: bill period dates, amount, charge, description and
 * usage figures, all kept as strings exactly as set, plus an int order number. It is a plain
 * Serializable bean with a getter and setter per field and a toString that prints every field.
 * Nothing in it validates, parses or computes across fields.
 */
package com.prilenor.app.http.json.dto;

import java.io.Serializable;

public class StatSummaryDtailsList implements Serializable {
    private String charge;
    private String desc;
    /**
     * Start and end dates are plain strings; the class checks neither their format nor that the
     * start comes before the end.
     */
    private String billStartDate;
    private String billEndDate;
    /**
     * The amount is a String, so any number formatting or arithmetic happens where it is read, not
     * here.
     */
    private String billAmount;
    private String con;
    private String entitle;
    private String measure;
    /**
     * orderNo is the only primitive field, so an instance that was never given one reports 0 here,
     * while every String field reports null.
     */
    private int orderNo;
    private String svcNo;
    private String totalCon;
    private String unitCost;

    @Override
    public String toString() {
        // All twelve fields appear in declaration order, with orderNo unquoted because it is an
        // int.
        return "StatSummaryDtailsList{" +
                ", charge='" + charge + '\'' +
                ", desc='" + desc + '\'' +
                ", billStartDate='" + billStartDate + '\'' +
                ", billEndDate='" + billEndDate + '\'' +
                ", billAmount='" + billAmount + '\'' +
                ", con='" + con + '\'' +
                ", entitle='" + entitle + '\'' +
                ", measure='" + measure + '\'' +
                ", orderNo=" + orderNo +
                ", svcNo='" + svcNo + '\'' +
                ", totalCon='" + totalCon + '\'' +
                ", unitCost='" + unitCost + '\'' +
                '}';
    }

    public String getBillAmount() {
        return billAmount;
    }

    public String getBillEndDate() {
        return billEndDate;
    }

    public String getBillStartDate() {
        return billStartDate;
    }

    public String getCharge() {
        return charge;
    }

    public String getCon() {
        return con;
    }

    public String getDesc() {
        return desc;
    }

    public String getEntitle() {
        return entitle;
    }

    public String getMeasure() {
        return measure;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public String getSvcNo() {
        return svcNo;
    }

    public String getTotalCon() {
        return totalCon;
    }

    public String getUnitCost() {
        return unitCost;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public void setBillEndDate(String billEndDate) {
        this.billEndDate = billEndDate;
    }

    public void setBillStartDate(String billStartDate) {
        this.billStartDate = billStartDate;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setCon(String con) {
        this.con = con;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEntitle(String entitle) {
        this.entitle = entitle;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public void setSvcNo(String svcNo) {
        this.svcNo = svcNo;
    }

    public void setTotalCon(String totalCon) {
        this.totalCon = totalCon;
    }

    public void setUnitCost(String unitCost) {
        this.unitCost = unitCost;
    }
}
