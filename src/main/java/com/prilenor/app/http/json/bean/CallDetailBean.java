/*
 * Carries a list of string lists, a list of strings and a ResponseDTO in one Serializable object.
 * Setters store the given lists by reference and getters hand back the same lists, so a change
 * made through either side is seen by the other.
 */
package com.prilenor.app.http.json.bean;

import com.prilenor.app.http.json.dto.ResponseDTO;

import java.io.Serializable;
import java.util.List;

public class CallDetailBean implements Serializable {

    /**
     * Each inner list is one row of cells. Nothing checks row lengths against each other or
     * against the size of subjectTitles.
     */
    private List<List<String>> callDetails;
    private ResponseDTO responseDTO;
    private List<String> subjectTitles;

    public List<List<String>> getCallDetails() {
        return callDetails;
    }

    public ResponseDTO getResponseDTO() {
        return responseDTO;
    }

    public List<String> getSubjectTitles() {
        return subjectTitles;
    }

    public void setCallDetails(List<List<String>> callDetails) {
        this.callDetails = callDetails;
    }

    public void setResponseDTO(ResponseDTO responseDTO) {
        this.responseDTO = responseDTO;
    }

    public void setSubjectTitles(List<String> subjectTitles) {
        this.subjectTitles = subjectTitles;
    }

    @Override
    public String toString() {
        return "CallDetailBean{" +
                "callDetails=" + callDetails +
                ", responseDTO=" + responseDTO +
                ", subjectTitles=" + subjectTitles +
                '}';
    }
}
