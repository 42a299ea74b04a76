/*
 * Wraps a list of EnquiryDetails and a ResponseDTO in a Serializable object. Setters store values
 * and getters return the same references, with no validation or copying.
 */
package com.prilenor.app.http.json.bean;

import com.prilenor.app.http.json.dto.EnquiryDetails;
import com.prilenor.app.http.json.dto.ResponseDTO;

import java.io.Serializable;
import java.util.List;

public class EnquiryBean implements Serializable {

    /**
     * Null until setEnquiryDetails is called; an empty list and null are kept distinct.
     */
    private List<EnquiryDetails> enquiryDetails;
    private ResponseDTO responseDTO;

    public List<EnquiryDetails> getEnquiryDetails() {
        return enquiryDetails;
    }

    public ResponseDTO getResponseDTO() {
        return responseDTO;
    }

    public void setEnquiryDetails(List<EnquiryDetails> enquiryDetails) {
        this.enquiryDetails = enquiryDetails;
    }

    public void setResponseDTO(ResponseDTO responseDTO) {
        this.responseDTO = responseDTO;
    }

    @Override
    public String toString() {
        return "EnquiryBean{" +
                "enquiryDetails=" + enquiryDetails +
                ", responseDTO=" + responseDTO +
                '}';
    }
}
