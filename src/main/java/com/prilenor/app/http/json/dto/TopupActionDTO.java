/*
 * Carries a top-up action string and its message as a two-field bean with getters, setters and a
 * toString.
 */
package com.prilenor.app.http.json.dto;

/**
 * Unlike the other beans in this package, it does not implement Serializable, so Java
 * serialization cannot write it.
 */
public class TopupActionDTO {
    private String topupAction;
    private String topupMessage;

    public String getTopupAction() {
        return topupAction;
    }

    public String getTopupMessage() {
        return topupMessage;
    }

    public void setTopupAction(String topupAction) {
        this.topupAction = topupAction;
    }

    public void setTopupMessage(String topupMessage) {
        this.topupMessage = topupMessage;
    }

    @Override
    public String toString() {
        return "TopupActionDTO{" +
                "topupAction='" + topupAction + '\'' +
                ", topupMessage='" + topupMessage + '\'' +
                '}';
    }
}
