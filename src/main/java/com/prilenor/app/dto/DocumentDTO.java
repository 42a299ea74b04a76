package com.prilenor.app.dto;

/**
 * One identity document type that an origin accepts.
 */
public class DocumentDTO {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
