/*
 * Keeps a list of strings under the name dokiSvcNo next to a ResponseDTO, with accessors that
 * store and return the same references.
 */
package com.prilenor.app.http.json.bean;

import com.prilenor.app.http.json.dto.ResponseDTO;

import java.io.Serializable;
import java.util.List;

public class DokiSvcNoBean implements Serializable {

    private List<String> dokiSvcNo;
    private ResponseDTO responseDTO;

    public List<String> getDokiSvcNo() {
        return dokiSvcNo;
    }

    public ResponseDTO getResponseDTO() {
        return responseDTO;
    }

    public void setDokiSvcNo(List<String> dokiSvcNo) {
        this.dokiSvcNo = dokiSvcNo;
    }

    public void setResponseDTO(ResponseDTO responseDTO) {
        this.responseDTO = responseDTO;
    }

    @Override
    public String toString() {
        // A list field prints in the list's own format, for example dokiSvcNo=[a, b] for an
        // ArrayList, or null when unset.
        return "DokiSvcNoBean{" +
                "dokiSvcNo=" + dokiSvcNo +
                ", responseDTO=" + responseDTO +
                '}';
    }
}
