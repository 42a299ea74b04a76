package com.prilenor.app.http.services;

/**
 * Status of an XML request: the HTTP status code as text ("200" on success) or the error, and its
 * message.
 */
public final class XmlResponse {
    public String code;
    public String message;

    public XmlResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "XmlResponse{code=" + code + ", message=" + message + "}";
    }
}
