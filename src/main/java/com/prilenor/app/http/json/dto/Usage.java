/*
 * Holds a usage record for a period as a Serializable bean: start and end dates, the ratValue
 * string and a list of Lable entries, with getters, setters and a toString.
 */
package com.prilenor.app.http.json.dto;

import java.io.Serializable;
import java.util.List;

public class Usage implements Serializable {
    private String endDate;
    private String ratValue;
    private String startDate;
    /**
     * Java serialization of a Usage also writes each Lable in this list, so Lable has to be
     * Serializable too; the list reference is stored and returned as is.
     */
    private List<Lable> usageLables;

    public String getEndDate() {
        return endDate;
    }

    public String getRatValue() {
        return ratValue;
    }

    public String getStartDate() {
        return startDate;
    }

    public List<Lable> getUsageLables() {
        return usageLables;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setRatValue(String ratValue) {
        this.ratValue = ratValue;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setUsageLables(List<Lable> usageLables) {
        this.usageLables = usageLables;
    }

    @Override
    public String toString() {
        return "Usage{" +
                "endDate='" + endDate + '\'' +
                ", ratValue='" + ratValue + '\'' +
                ", startDate='" + startDate + '\'' +
                ", usageLables=" + usageLables +
                '}';
    }
}
