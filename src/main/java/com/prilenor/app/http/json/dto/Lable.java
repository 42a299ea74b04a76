package com.prilenor.app.http.json.dto;

import java.io.Serializable;

/**
 * A label with its value text, as the server sends them in plan, usage and top-up lists.
 */
public class Lable implements Serializable {
    private String lable;
    private String value;

    public String getLable() {
        return lable;
    }

    public String getValue() {
        return value;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
