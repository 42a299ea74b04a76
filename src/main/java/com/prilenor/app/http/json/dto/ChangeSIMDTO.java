/*
 * Holds three replacement values, newImsi, newMobileNo and newSimNo, as plain strings with getters
 * and setters, no validation and no link between them.
 */
package com.prilenor.app.http.json.dto;

import java.io.Serializable;

public class ChangeSIMDTO implements Serializable {

    private String newImsi;

    private String newMobileNo;

    private String newSimNo;

    public String getNewImsi() {
        return newImsi;
    }

    public String getNewMobileNo() {
        return newMobileNo;
    }

    public String getNewSimNo() {
        return newSimNo;
    }

    public void setNewImsi(String newImsi) {
        this.newImsi = newImsi;
    }

    public void setNewMobileNo(String newMobileNo) {
        this.newMobileNo = newMobileNo;
    }

    public void setNewSimNo(String newSimNo) {
        this.newSimNo = newSimNo;
    }

    /**
     * Prints every field in quotes; fields that were never set show as 'null' and are not left
     * out.
     */
    @Override
    public String toString() {
        return "ChangeSIMDTO{" +
                "newImsi='" + newImsi + '\'' +
                ", newMobileNo='" + newMobileNo + '\'' +
                ", newSimNo='" + newSimNo + '\'' +
                '}';
    }
}
