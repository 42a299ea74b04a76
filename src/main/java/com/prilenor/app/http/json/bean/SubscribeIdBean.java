package com.prilenor.app.http.json.bean;

import java.io.Serializable;

/**
 * Answer of the subscribe-id request: a result code (0 = success) and the subscribe id.
 */
public class SubscribeIdBean implements Serializable {

    private int code;
    private String id;

    public int getCode() {
        return code;
    }

    public String getId() {
        return id;
    }
}
