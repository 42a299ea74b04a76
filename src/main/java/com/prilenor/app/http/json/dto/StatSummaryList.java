/*
 * Holds one billing statement summary for an account: the bill, due, start and end dates and the
 * total amount as strings, with the billing method, consumption, debit number and free consumption
 * as ints. It is a Serializable bean with plain getters and setters and no logic linking the
 * fields. toString prints all ten fields.
 */
package com.prilenor.app.http.json.dto;

import java.io.Serializable;

public class StatSummaryList implements Serializable {
    private String account;
    private String billDate;
    /**
     * The four int fields default to 0 when never set, so a 0 cannot be told apart from a missing
     * value.
     */
    private int billMethod;
    /**
     * consumption and freeConsume are separate ints; this class never subtracts or compares them.
     */
    private int consumption;
    private int debitNo;
    private String dueDate;
    private String endDate;
    private int freeConsume;
    private String startDate;
    /**
     * totalAmount stays a String, unlike consumption, so the amount keeps whatever form it was set
     * in.
     */
    private String totalAmount;

    public String getAccount() {
        return account;
    }

    public String getBillDate() {
        return billDate;
    }

    public int getBillMethod() {
        return billMethod;
    }

    public int getConsumption() {
        return consumption;
    }

    public int getDebitNo() {
        return debitNo;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getFreeConsume() {
        return freeConsume;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setBillMethod(int billMethod) {
        this.billMethod = billMethod;
    }

    public void setConsumption(int consumption) {
        this.consumption = consumption;
    }

    public void setDebitNo(int debitNo) {
        this.debitNo = debitNo;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFreeConsume(int freeConsume) {
        this.freeConsume = freeConsume;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Override
    public String toString() {
        // The int fields are wrapped in single quotes here like the strings, so a billMethod of 2
        // prints as billMethod='2'.
        return "StatSummaryList{" +
                "account='" + account + '\'' +
                ", billDate='" + billDate + '\'' +
                ", billMethod='" + billMethod + '\'' +
                ", consumption='" + consumption + '\'' +
                ", debitNo='" + debitNo + '\'' +
                ", dueDate='" + dueDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", freeConsume='" + freeConsume + '\'' +
                ", startDate='" + startDate + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                '}';
    }
}
