/*
 * Holds a User and a ResponseDTO side by side; both start null and each accessor reads or replaces
 * only its own field.
 */
package com.prilenor.app.http.json.bean;

import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.User;

import java.io.Serializable;

public class LoginBean implements Serializable {

    private ResponseDTO responseDTO;
    private User user;

    public ResponseDTO getResponseDTO() {
        return responseDTO;
    }

    public User getUser() {
        return user;
    }

    public void setResponseDTO(ResponseDTO responseDTO) {
        this.responseDTO = responseDTO;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Prints responseDTO first and user second, each through its own toString or as null.
        return "LoginBean{" +
                "responseDTO=" + responseDTO +
                ", user=" + user +
                '}';
    }
}
