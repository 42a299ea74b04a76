/*
 * Groups a ResponseDTO with a list of DaypassDetail objects in a Serializable holder; getters and
 * setters pass the references through untouched.
 */
package com.prilenor.app.http.json.bean;

import com.prilenor.app.http.json.dto.DaypassDetail;
import com.prilenor.app.http.json.dto.ResponseDTO;

import java.io.Serializable;
import java.util.List;

public class DaypassDetailsBean implements Serializable {

    private ResponseDTO responseDTO;
    /**
     * May be null, empty or any length. The list is shared with the caller rather than copied, so
     * adding to it after setRoamingDayPasses changes this bean too.
     */
    private List<DaypassDetail> roamingDayPasses;

    public ResponseDTO getResponseDTO() {
        return responseDTO;
    }

    public List<DaypassDetail> getRoamingDayPasses() {
        return roamingDayPasses;
    }

    public void setResponseDTO(ResponseDTO responseDTO) {
        this.responseDTO = responseDTO;
    }

    public void setRoamingDayPasses(List<DaypassDetail> roamingDayPasses) {
        this.roamingDayPasses = roamingDayPasses;
    }

    @Override
    public String toString() {
        return "DaypassDetailsBean{" +
                "responseDTO=" + responseDTO +
                ", roamingDayPasses=" + roamingDayPasses +
                '}';
    }
}
