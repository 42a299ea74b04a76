/*
 * Keeps a ResponseDTO and a list of StatSummaryList objects; the list is stored and returned by
 * reference, so caller and bean share it.
 */
package com.prilenor.app.http.json.bean;

import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.StatSummaryList;

import java.io.Serializable;
import java.util.List;

public class StatementBean implements Serializable {

    private ResponseDTO responseDTO;
    /**
     * May be null or empty, since nothing here checks it.
     */
    private List<StatSummaryList> statSummaryList;

    public ResponseDTO getResponseDTO() {
        return responseDTO;
    }

    public List<StatSummaryList> getStatSummaryList() {
        return statSummaryList;
    }

    public void setResponseDTO(ResponseDTO responseDTO) {
        this.responseDTO = responseDTO;
    }

    public void setStatSummaryList(List<StatSummaryList> statSummaryList) {
        this.statSummaryList = statSummaryList;
    }

    @Override
    public String toString() {
        // Prints responseDTO, then statSummaryList, with null for any unset field.
        return "StatementBean{" +
                "responseDTO=" + responseDTO +
                ", statSummaryList=" + statSummaryList +
                '}';
    }
}
