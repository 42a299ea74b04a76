/*
 * Serializable holder that pairs a credit card DTO with a response DTO. Both fields stay null
 * until their setters run, and the getters return whatever was last stored.
 */
package com.prilenor.app.http.json.bean;

import com.prilenor.app.http.json.dto.CreditCardDTO;
import com.prilenor.app.http.json.dto.ResponseDTO;

import java.io.Serializable;

/**
 * Serializing an instance succeeds only if the DTO objects it holds can themselves be serialized.
 */
public class CreditCardBean implements Serializable {

    private CreditCardDTO creditCardDTO;
    private ResponseDTO responseDTO;

    public CreditCardDTO getCreditCardDTO() {
        return creditCardDTO;
    }

    public com.prilenor.app.http.json.dto.ResponseDTO getResponseDTO() {
        return responseDTO;
    }

    public void setCreditCardDTO(CreditCardDTO creditCardDTO) {
        this.creditCardDTO = creditCardDTO;
    }

    public void setResponseDTO(com.prilenor.app.http.json.dto.ResponseDTO responseDTO) {
        this.responseDTO = responseDTO;
    }

    @Override
    public String toString() {
        // Each DTO is printed through its own toString, and a field that was never set prints as
        // "null".
        return "CreditCardBean{" +
                "creditCardDTO=" + creditCardDTO +
                ", responseDTO=" + responseDTO +
                '}';
    }
}
