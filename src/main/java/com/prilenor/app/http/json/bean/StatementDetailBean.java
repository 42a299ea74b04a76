/*
 * Holds a ResponseDTO and a list of StatSummaryDtailsList objects in a Serializable object. The
 * list is read through getStatSummaryDtailsListBean and written through setStatSummaryDtailsLists,
 * and both act on the one field statSummaryDtailsList.
 */
package com.prilenor.app.http.json.bean;

import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.StatSummaryDtailsList;

import java.io.Serializable;
import java.util.List;

public class StatementDetailBean implements Serializable {

    private ResponseDTO responseDTO;
    private List<StatSummaryDtailsList> statSummaryDtailsList;

    public ResponseDTO getResponseDTO() {
        return responseDTO;
    }

    public List<StatSummaryDtailsList> getStatSummaryDtailsListBean() {
        return statSummaryDtailsList;
    }

    public void setResponseDTO(ResponseDTO responseDTO) {
        this.responseDTO = responseDTO;
    }

    public void setStatSummaryDtailsLists(List<StatSummaryDtailsList> statSummaryDtailsList) {
        this.statSummaryDtailsList = statSummaryDtailsList;
    }

    @Override
    public String toString() {
        // Each field prints through its own toString, or as null when unset.
        return "StatementDetailBean{" +
                "responseDTO=" + responseDTO +
                ", statSummaryDtailsList=" + statSummaryDtailsList +
                '}';
    }
}
