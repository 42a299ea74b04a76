/*
 * Holds a CreateProfileDTO and a ResponseDTO. A new instance has both fields null, and each setter
 * overwrites only its own field with whatever reference it is given, null included.
 */
package com.prilenor.app.http.json.bean;

import com.prilenor.app.http.json.dto.CreateProfileDTO;
import com.prilenor.app.http.json.dto.ResponseDTO;

import java.io.Serializable;

public class CreateProfileBean implements Serializable {


    private CreateProfileDTO createProfileDTO;
    private ResponseDTO responseDTO;

    public CreateProfileDTO getCreateProfileDTO() {
        return createProfileDTO;
    }

    public ResponseDTO getResponseDTO() {
        return responseDTO;
    }

    public void setCreateProfileDTO(CreateProfileDTO createProfileDTO) {
        this.createProfileDTO = createProfileDTO;
    }

    public void setResponseDTO(ResponseDTO responseDTO) {
        this.responseDTO = responseDTO;
    }

    @Override
    public String toString() {
        // Joins both fields into CreateProfileBean{createProfileDTO=..., responseDTO=...} by
        // calling their toString methods.
        return "CreateProfileBean{" +
                "createProfileDTO=" + createProfileDTO +
                ", responseDTO=" + responseDTO +
                '}';
    }
}
