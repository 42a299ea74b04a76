/*
 * Holds a nested list of Lable objects and a ResponseDTO in a Serializable object. The private
 * fields are reached only through accessors that store and return the same references.
 */
package com.prilenor.app.http.json.bean;

import com.prilenor.app.http.json.dto.Lable;
import com.prilenor.app.http.json.dto.ResponseDTO;

import java.io.Serializable;
import java.util.List;

public class VBPUsageBean implements Serializable {


    /**
     * Outer and inner lists may be null, empty or of uneven length, since nothing here checks
     * them.
     */
    private List<List<Lable>> bmsLable;
    private ResponseDTO responseDTO;

    public List<List<Lable>> getBmsLable() {
        return bmsLable;
    }

    public ResponseDTO getResponseDTO() {
        return responseDTO;
    }

    public void setBmsLable(List<List<Lable>> bmsLable) {
        this.bmsLable = bmsLable;
    }

    public void setResponseDTO(ResponseDTO responseDTO) {
        this.responseDTO = responseDTO;
    }

    @Override
    public String toString() {
        return "VBPUsageBean{" +
                "bmsLable=" + bmsLable +
                ", responseDTO=" + responseDTO +
                '}';
    }

}
