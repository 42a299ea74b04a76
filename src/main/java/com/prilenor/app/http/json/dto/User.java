/*
 * Holds a customer's profile: names, account, phone, sid, language, a password-change flag and a
 * set of plan and roaming strings. stringToUser rebuilds a User from a comma-separated line whose
 * first six values are required and whose next seven are optional. The fields after addressProof
 * are filled only through setters. isChinaNumber and isVoiceChinaNumber derive flags from the
 * chinaNoVas string, with the second building on the first.
 */
package com.prilenor.app.http.json.dto;

import android.text.TextUtils;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * The primitive fields forcePasswordChange, lang, devicetype, fup and language default to
     * false or 0 when not set.
     */
    private boolean forcePasswordChange;
    private String CName;
    private String EName;
    private String account;
    private String phone;
    private String sid;
    /**
     * lang and language are separate ints with their own accessors; stringToUser fills only lang.
     */
    private int lang;
    private String vbp;
    private String renew;
    private String idNo;
    private String dob;
    private String addressProof;
    private String svcStart;
    private int devicetype;
    private int fup;
    private int language;

    /**
     * stringToUser reads none of the fields from here down to cnMobile, so a User made from a
     * string leaves them all null.
     */
    private String doki;
    private String dataPlan;
    private String eSim;
    private String roamingDayPass;
    private String chinaRoaming;
    private String voicePlan;
    private String chinaNoVas;
    private String sid86;
    private String cnMobile;


    /**
     * Parses a line such as a,s,p,c,e,1,true into a User by position: account, sid, phone, CName,
     * EName and lang, then forcePasswordChange, vbp, renew, svcStart, idNo, dob and addressProof.
     * Each optional value is set only when the split array is long enough, so a six-value line
     * leaves all later fields at their defaults.
     */
    public static User stringToUser(String s) {
        User user = new User();

        // String.split drops trailing empty strings, so a line ending in commas yields a shorter
        // array and skips those optional fields; a comma inside a value would shift every later
        // field.
        String[] split = s.split(",");

        // A line with fewer than six values throws ArrayIndexOutOfBoundsException here, and a null
        // s throws NullPointerException at the split above.
        user.setAccount(split[0]);
        user.setSid(split[1]);
        user.setPhone(split[2]);
        user.setCName(split[3]);
        user.setEName(split[4]);
        // Integer.parseInt throws NumberFormatException when the sixth value is not an integer,
        // for example "x".
        user.setLang(Integer.parseInt(split[5]));
        if (split.length > 6)
            user.setForcePasswordChange(Boolean.parseBoolean(split[6]));

        if (split.length > 7)
            user.setVbp(split[7]);

        if (split.length > 8)
            user.setRenew(split[8]);

        if (split.length > 9)
            user.setSvcStart(split[9]);

        if (split.length > 10)
            user.setIdNo(split[10]);

        if (split.length > 11)
            user.setDob(split[11]);

        if (split.length > 12)
            user.setAddressProof(split[12]);

        return user;
    }

    public String getAccount() {
        return account;
    }

    public String getAddressProof() {
        return addressProof;
    }

    public String getCName() {
        return CName;
    }

    public String getChinaNoVas() {
        return chinaNoVas;
    }

    public String getChinaRoaming() {
        return chinaRoaming;
    }

    public String getCnMobile() {
        return cnMobile;
    }

    public String getDataPlan() {
        return dataPlan;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public String getDob() {
        return dob;
    }

    public String getDoki() {
        return doki;
    }

    public String getEName() {
        return EName;
    }

    public String getESim() {
        return eSim;
    }

    public int getFup() {
        return fup;
    }

    public String getIdNo() {
        return idNo;
    }

    public int getLang() {
        return lang;
    }

    public int getLanguage() {
        return language;
    }

    /** The phone number (getPhone), as the drawer's eSIM screen reads it. */
    public String getPhoneNumber() {
        return getPhone();
    }

    public String getPhone() {
        return phone;
    }

    public String getRenew() {
        return renew;
    }

    public String getRoamingDayPass() {
        return roamingDayPass;
    }

    public String getSid() {
        return sid;
    }

    public String getSid86() {
        return sid86;
    }

    public String getSvcStart() {
        return svcStart;
    }

    public String getVbp() {
        return vbp;
    }

    public String getVoicePlan() {
        return voicePlan;
    }

    public boolean isChinaNumber() {
        // True when chinaNoVas is non-empty and not "0": null, "" or "0" give false, while "1" or
        // "2" give true.
        return !TextUtils.isEmpty(chinaNoVas) && !"0".equals(chinaNoVas);
    }

    public boolean isForcePasswordChange() {
        return forcePasswordChange;
    }

    public boolean isVoiceChinaNumber() {
        // Narrows isChinaNumber by also excluding "1": "2" gives true, while "1" gives false here
        // even though isChinaNumber returns true for it.
        return isChinaNumber() && !"1".equals(chinaNoVas);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddressProof(String addressProof) {
        this.addressProof = addressProof;
    }

    public void setCName(String CName) {
        this.CName = CName;
    }

    public void setChinaNoVas(String chinaNoVas) {
        this.chinaNoVas = chinaNoVas;
    }

    public void setChinaRoaming(String chinaRoaming) {
        this.chinaRoaming = chinaRoaming;
    }

    public void setCnMobile(String cnMobile) {
        this.cnMobile = cnMobile;
    }

    public void setDataPlan(String dataPlan) {
        this.dataPlan = dataPlan;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setDoki(String doki) {
        this.doki = doki;
    }

    public void setEName(String EName) {
        this.EName = EName;
    }

    public void setESim(String eSim) {
        this.eSim = eSim;
    }

    public void setForcePasswordChange(boolean forcePasswordChange) {
        this.forcePasswordChange = forcePasswordChange;
    }

    public void setFup(int fup) {
        this.fup = fup;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRenew(String renew) {
        this.renew = renew;
    }

    public void setRoamingDayPass(String roamingDayPass) {
        this.roamingDayPass = roamingDayPass;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSid86(String sid86) {
        this.sid86 = sid86;
    }

    public void setSvcStart(String svcStart) {
        this.svcStart = svcStart;
    }

    public void setVbp(String vbp) {
        this.vbp = vbp;
    }

    public void setVoicePlan(String voicePlan) {
        this.voicePlan = voicePlan;
    }

    @Override
    public String toString() {
        // Lists every field; language and fup are quoted even though they are ints, so a fup of 3
        // prints as fup='3'.
        return "User{" +
                "CName='" + CName + '\'' +
                ", EName='" + EName + '\'' +
                ", account='" + account + '\'' +
                ", devicetype=" + devicetype +
                ", lang=" + lang +
                ", phone='" + phone + '\'' +
                ", sid='" + sid + '\'' +
                ", forcePasswordChange=" + forcePasswordChange +
                ", vbp='" + vbp + '\'' +
                ", renew='" + renew + '\'' +
                ", svcStart='" + svcStart + '\'' +
                ", idNo='" + idNo + '\'' +
                ", dob='" + dob + '\'' +
                ", addressProof='" + addressProof + '\'' +
                ", language='" + language + '\'' +
                ", fup='" + fup + '\'' +
                ", doki='" + doki + '\'' +
                ", dataPlan='" + dataPlan + '\'' +
                ", eSim='" + eSim + '\'' +
                ", roamingDayPass='" + roamingDayPass + '\'' +
                ", chinaRoaming='" + chinaRoaming + '\'' +
                ", voicePlan='" + voicePlan + '\'' +
                ", chinaNoVas='" + chinaNoVas + '\'' +
                ", sid86='" + sid86 + '\'' +
                ", cnMobile='" + cnMobile + '\'' +
                '}';
    }

}
