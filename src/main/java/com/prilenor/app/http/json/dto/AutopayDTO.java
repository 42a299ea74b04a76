package com.prilenor.app.http.json.dto;

import java.io.Serializable;

/**
 * The autopay method of a customer, as its display text.
 */
public class AutopayDTO implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
