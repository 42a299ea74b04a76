/*
 * Holds two strings, charge and tc, together with a Plan and a ResponseDTO in one Serializable
 * object, with a getter and setter per field and a toString over all four.
 */
package com.prilenor.app.http.json.bean;

import com.prilenor.app.http.json.dto.Plan;
import com.prilenor.app.http.json.dto.ResponseDTO;

import java.io.Serializable;

public class PlanBean implements Serializable {

    /**
     * Kept as text, so this class does no number parsing or formatting.
     */
    private String charge;
    private Plan plan;
    private String tc;
    private ResponseDTO responseDTO;

    public String getCharge() {
        return charge;
    }

    public Plan getPlan() {
        return plan;
    }

    public ResponseDTO getResponseDTO() {
        return responseDTO;
    }

    public String getTc() {
        return tc;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setPlan(Plan plan) {
        this.plan = plan;
    }

    public void setResponseDTO(ResponseDTO responseDTO) {
        this.responseDTO = responseDTO;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    @Override
    public String toString() {
        // String fields appear in single quotes, for example charge='10', and object fields appear
        // without quotes.
        return "PlanBean{" +
                "charge='" + charge + '\'' +
                ", plan=" + plan +
                ", tc='" + tc + '\'' +
                ", responseDTO=" + responseDTO +
                '}';
    }
}
