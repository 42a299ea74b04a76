/*
 * Pairs a ChangeSIMDTO with a ResponseDTO in a Serializable holder with plain accessors and no
 * checks, so either field stays null until its setter runs.
 */
package com.prilenor.app.http.json.bean;

import com.prilenor.app.http.json.dto.ChangeSIMDTO;
import com.prilenor.app.http.json.dto.ResponseDTO;

import java.io.Serializable;

public class ChangeSIMBean implements Serializable {

    private ChangeSIMDTO changeSIMDTO;
    private ResponseDTO responseDTO;

    public ChangeSIMDTO getChangeSIMDTO() {
        return changeSIMDTO;
    }

    public ResponseDTO getResponseDTO() {
        return responseDTO;
    }

    public void setChangeSIMDTO(ChangeSIMDTO changeSIMDTO) {
        this.changeSIMDTO = changeSIMDTO;
    }

    public void setResponseDTO(ResponseDTO responseDTO) {
        this.responseDTO = responseDTO;
    }

    @Override
    public String toString() {
        // Uses the toString of each held object, or the text null when a field is unset.
        return "ChangeSIMBean{" +
                "changeSIMDTO=" + changeSIMDTO +
                ", responseDTO=" + responseDTO +
                '}';
    }
}
