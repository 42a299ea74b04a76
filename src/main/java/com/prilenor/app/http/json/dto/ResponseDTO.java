/*
 * Carries a status reply as a plain Serializable bean: an int code, a message and a separate
 * display message, each read and written through its own getter and setter, with toString listing
 * all three.
 */
package com.prilenor.app.http.json.dto;

import java.io.Serializable;

public class ResponseDTO implements Serializable {
    private int responseCode;
    private String responseMessage;
    private String displayMessage;

    public String getDisplayMessage() {
        return displayMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public ResponseDTO() {
    }

    @Override
    public String toString() {
        return "ResponseDTO{" +
                "displayMessage='" + displayMessage + '\'' +
                ", responseCode=" + responseCode +
                ", responseMessage='" + responseMessage + '\'' +
                '}';
    }

    /**
     * Sets only the code and message, so displayMessage stays null until setDisplayMessage is
     * called; the no-argument constructor above leaves the code at 0 and both strings null.
     */
    public ResponseDTO(int responseCode, String responseMessage) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }
}
