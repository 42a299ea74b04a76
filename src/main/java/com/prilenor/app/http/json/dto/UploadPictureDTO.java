package com.prilenor.app.http.json.dto;

import java.io.Serializable;

/**
 * Reply of the 86Easy document-upload order status request: a code ("0" success, "1004" session
 * expired, "10059" no order yet), a message, a status and the order data.
 */
public class UploadPictureDTO implements Serializable {

    private String code;
    private String message;
    private String status;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public DataDTO getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "UploadPictureDTO{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", status='" + status + '\'' +
                ", data=" + data +
                '}';
    }
}
