/*
 * Gathers an account holder's details: four address lines, two names, an email, phone and contact
 * numbers, a billing day, an expiry day, schedule and status codes, and autopay and bill-method
 * settings. The bill method appears twice, as an int code and as a BillMethodDTO. Autopay also
 * appears twice, as a boolean and as an AutopayDTO. Each pair is set through separate setters, and
 * nothing here keeps the two in step. A list of BillMethodDTO, held by reference, gives the
 * available methods.
 */
package com.prilenor.app.http.json.dto;

import java.io.Serializable;
import java.util.List;

public class Personal implements Serializable {
    private String address1;
    private String address2;
    private String address3;
    private String address4;
    private String cname;
    private String ename;
    private String email;
    /**
     * If their setters are never called, autopay stays false and the int fields stay 0, so an
     * unset value looks the same as an explicit false or 0.
     */
    private boolean autopay;
    /**
     * Setting billMethod neither changes billMethodDTO nor checks the code against
     * availableBillMethods. For example, billMethod 2 can sit beside a billMethodDTO whose key is
     * 5.
     */
    private int billMethod;
    /**
     * autopayDTO is independent of the autopay flag, so either can be set without the other.
     */
    private AutopayDTO autopayDTO;
    private BillMethodDTO billMethodDTO;
    /**
     * The list is stored and returned as the same reference, so a caller that adds to the returned
     * list changes this object's list.
     */
    private List<BillMethodDTO> availableBillMethods;
    private String account;
    /**
     * billDay and expiryDay are plain ints with no range check, so any int, including 0 or a
     * negative number, is accepted.
     */
    private int billDay;
    private String dnFeeAccount;
    private int expiryDay;
    private String phone1;
    private int schedule;
    private int status;
    private String svcNo;
    private String contactNo;

    public String getAccount() {
        return account;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getAddress4() {
        return address4;
    }

    public AutopayDTO getAutopayDTO() {
        return autopayDTO;
    }

    public List<BillMethodDTO> getAvailableBillMethods() {
        return availableBillMethods;
    }

    public int getBillDay() {
        return billDay;
    }

    public int getBillMethod() {
        return billMethod;
    }

    public BillMethodDTO getBillMethodDTO() {
        return billMethodDTO;
    }

    public String getCname() {
        return cname;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getDnFeeAccount() {
        return dnFeeAccount;
    }

    public String getEmail() {
        return email;
    }

    public String getEname() {
        return ename;
    }

    public int getExpiryDay() {
        return expiryDay;
    }

    public String getPhone1() {
        return phone1;
    }

    public int getSchedule() {
        return schedule;
    }

    public int getStatus() {
        return status;
    }

    public String getSvcNo() {
        return svcNo;
    }

    /**
     * The boolean getter is named isAutopay, in the JavaBeans style for boolean properties, rather
     * than getAutopay.
     */
    public boolean isAutopay() {
        return autopay;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public void setAddress4(String address4) {
        this.address4 = address4;
    }

    public void setAutopay(boolean autopay) {
        this.autopay = autopay;
    }

    public void setAutopayDTO(AutopayDTO autopayDTO) {
        this.autopayDTO = autopayDTO;
    }

    public void setAvailableBillMethods(List<BillMethodDTO> availableBillMethods) {
        this.availableBillMethods = availableBillMethods;
    }

    public void setBillDay(int billDay) {
        this.billDay = billDay;
    }

    public void setBillMethod(int billMethod) {
        this.billMethod = billMethod;
    }

    public void setBillMethodDTO(BillMethodDTO billMethodDTO) {
        this.billMethodDTO = billMethodDTO;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setDnFeeAccount(String dnFeeAccount) {
        this.dnFeeAccount = dnFeeAccount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public void setExpiryDay(int expiryDay) {
        this.expiryDay = expiryDay;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSvcNo(String svcNo) {
        this.svcNo = svcNo;
    }

    /**
     * Prints nested objects through their own toString, so billMethodDTO appears as
     * BillMethodDTO{...} text and availableBillMethods as the list's text. The ints and the
     * boolean print bare, and the strings are quoted.
     */
    @Override
    public String toString() {
        return "Personal{" +
                "address1='" + address1 + '\'' +
                ", address2='" + address2 + '\'' +
                ", address3='" + address3 + '\'' +
                ", address4='" + address4 + '\'' +
                ", cname='" + cname + '\'' +
                ", ename='" + ename + '\'' +
                ", email='" + email + '\'' +
                ", autopay=" + autopay +
                ", billMethod=" + billMethod +
                ", autopayDTO=" + autopayDTO +
                ", billMethodDTO=" + billMethodDTO +
                ", availableBillMethods=" + availableBillMethods +
                ", account='" + account + '\'' +
                ", billDay=" + billDay +
                ", dnFeeAccount='" + dnFeeAccount + '\'' +
                ", expiryDay=" + expiryDay +
                ", phone1='" + phone1 + '\'' +
                ", schedule=" + schedule +
                ", status=" + status +
                ", svcNo='" + svcNo + '\'' +
                ", contactNo='" + contactNo + '\'' +
                '}';
    }
}
