/*
 * Pairs a Usage object with a ResponseDTO; both start null and the accessors store and return
 * references without copying or checks.
 */
package com.prilenor.app.http.json.bean;

import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.Usage;

import java.io.Serializable;

public class UsageBean implements Serializable {

    private ResponseDTO responseDTO;
    private Usage usage;

    public ResponseDTO getResponseDTO() {
        return responseDTO;
    }

    public Usage getUsage() {
        return usage;
    }

    public void setResponseDTO(ResponseDTO responseDTO) {
        this.responseDTO = responseDTO;
    }

    public void setUsage(Usage usage) {
        this.usage = usage;
    }

    @Override
    public String toString() {
        // Prints usage before responseDTO, the reverse of field order, for example
        // UsageBean{usage=null, responseDTO=null}.
        return "UsageBean{" +
                "usage=" + usage +
                ", responseDTO=" + responseDTO +
                '}';
    }
}
