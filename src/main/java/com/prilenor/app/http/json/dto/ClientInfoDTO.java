/*
 * Records a snapshot of a client device against an account and a phone: OS and build versions, API
 * level, device naming fields, screen size and a record date. Every value except the two screen
 * dimensions is a free-form string that is not parsed or checked. Each field is set on its own
 * through its setter, so a partly filled object is possible.
 */
package com.prilenor.app.http.json.dto;

import java.io.Serializable;

public class ClientInfoDTO implements Serializable {
    private String account;
    private String phone;
    private String osVer;
    private String buildVer;
    /**
     * apiLvl is a String, not a number, so it holds whatever text is supplied and is never
     * compared numerically here.
     */
    private String apiLvl;
    private String deviceName;
    private String model;
    private String product;
    private String manufacturer;
    private String brand;
    /**
     * The screen sizes are ints, so an object whose setters were never called reports 0 for both,
     * the same as a real 0.
     */
    private int screenwidth;
    private int screenheight;
    /**
     * The record date is kept as an unparsed string, and this class enforces no date format on it.
     */
    private String recordDate;

    public String getAccount() {
        return account;
    }

    public String getApiLvl() {
        return apiLvl;
    }

    public String getBrand() {
        return brand;
    }

    public String getBuildVer() {
        return buildVer;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getOsVer() {
        return osVer;
    }

    public String getPhone() {
        return phone;
    }

    public String getProduct() {
        return product;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public int getScreenheight() {
        return screenheight;
    }

    public int getScreenwidth() {
        return screenwidth;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setApiLvl(String apiLvl) {
        this.apiLvl = apiLvl;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBuildVer(String buildVer) {
        this.buildVer = buildVer;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setScreenheight(int screenheight) {
        this.screenheight = screenheight;
    }

    public void setScreenwidth(int screenwidth) {
        this.screenwidth = screenwidth;
    }

    /**
     * Quotes the string fields but prints screenwidth, screenheight and recordDate without quotes.
     * With width 1080, height 1920 and no record date, the text ends screenwidth=1080,
     * screenheight=1920, recordDate=null}.
     */
    @Override
    public String toString() {
        return "ClientInfoDTO{" +
                "account='" + account + '\'' +
                ", phone='" + phone + '\'' +
                ", osVer='" + osVer + '\'' +
                ", buildVer='" + buildVer + '\'' +
                ", apiLvl='" + apiLvl + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", model='" + model + '\'' +
                ", product='" + product + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", brand='" + brand + '\'' +
                ", screenwidth=" + screenwidth +
                ", screenheight=" + screenheight +
                ", recordDate=" + recordDate +
                '}';
    }
}
