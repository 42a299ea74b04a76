/*
 * Pairs a Personal object with a ResponseDTO; the private fields are reached only through getters
 * and setters that neither copy nor check their argument.
 */
package com.prilenor.app.http.json.bean;

import com.prilenor.app.http.json.dto.Personal;
import com.prilenor.app.http.json.dto.ResponseDTO;

import java.io.Serializable;

public class PersonalBean implements Serializable {

    private Personal personal;
    private ResponseDTO responseDTO;

    public Personal getPersonal() {
        return personal;
    }

    public ResponseDTO getResponseDTO() {
        return responseDTO;
    }

    public void setPersonal(Personal personal) {
        this.personal = personal;
    }

    public void setResponseDTO(ResponseDTO responseDTO) {
        this.responseDTO = responseDTO;
    }

    @Override
    public String toString() {
        // Produces PersonalBean{personal=null, responseDTO=null} for a fresh instance.
        return "PersonalBean{" +
                "personal=" + personal +
                ", responseDTO=" + responseDTO +
                '}';
    }
}
