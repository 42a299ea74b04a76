/*
 * Holds a list of Detail objects, a Remarks, a Summary and a ResponseDTO in one Serializable
 * object. Each field has its own getter and setter that pass references through unchanged, and
 * toString prints all four.
 */
package com.prilenor.app.http.json.bean;

import com.prilenor.app.http.json.dto.Detail;
import com.prilenor.app.http.json.dto.Remarks;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.Summary;

import java.io.Serializable;
import java.util.List;

public class UsageDetailsBean implements Serializable {

    /**
     * Shared with the caller, not copied; null and empty lists are both accepted.
     */
    private List<Detail> details;
    private Remarks remarks;
    private ResponseDTO responseDTO;
    private Summary summary;

    public List<Detail> getDetails() {
        return details;
    }

    public Remarks getRemarks() {
        return remarks;
    }

    public ResponseDTO getResponseDTO() {
        return responseDTO;
    }

    public Summary getSummary() {
        return summary;
    }

    public void setDetails(List<Detail> details) {
        this.details = details;
    }

    public void setRemarks(Remarks remarks) {
        this.remarks = remarks;
    }

    public void setResponseDTO(ResponseDTO responseDTO) {
        this.responseDTO = responseDTO;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    @Override
    public String toString() {
        // The details list is wrapped in single quotes like a string, for example details='[]',
        // while the other fields are printed bare.
        return "UsageDetailsBean{" +
                "details='" + details + '\'' +
                ", remarks=" + remarks +
                ", responseDTO=" + responseDTO +
                ", summary=" + summary +
                '}';
    }
}
