/*
 * Holds an ActCodeDTO together with a ResponseDTO in one Serializable object; values go in through
 * the setters and come out unchanged through the getters, and toString prints both.
 */
package com.prilenor.app.http.json.bean;

import com.prilenor.app.http.json.dto.ActCodeDTO;
import com.prilenor.app.http.json.dto.ResponseDTO;

import java.io.Serializable;

public class ActCodeBean implements Serializable {

    private ActCodeDTO actCodeDTO;
    private ResponseDTO responseDTO;

    public ActCodeDTO getActCodeDTO() {
        return actCodeDTO;
    }

    public ResponseDTO getResponseDTO() {
        return responseDTO;
    }

    public void setActCodeDTO(ActCodeDTO actCodeDTO) {
        this.actCodeDTO = actCodeDTO;
    }

    public void setResponseDTO(ResponseDTO responseDTO) {
        this.responseDTO = responseDTO;
    }

    @Override
    public String toString() {
        // Unset fields print as null, so a fresh instance gives ActCodeBean{actCodeDTO=null,
        // responseDTO=null}.
        return "ActCodeBean{" +
                "actCodeDTO=" + actCodeDTO +
                ", responseDTO=" + responseDTO +
                '}';
    }
}
