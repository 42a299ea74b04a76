/*
 * Holds a frontend id record and a response status record, both declared here as nested static
 * classes instead of the ResponseDTO type the other holders import. All three classes are
 * Serializable holders with plain accessors. The outer toString includes the output of each nested
 * toString, so one call prints the whole tree.
 */
package com.prilenor.app.http.json.bean;

import java.io.Serializable;

public class MyQrCodeBean implements Serializable {

    private AcFrontendIdBean acFrontendId;
    private ResponseDTOBean responseDTO;

    public AcFrontendIdBean getAcFrontendId() {
        return acFrontendId;
    }

    public ResponseDTOBean getResponseDTO() {
        return responseDTO;
    }

    public void setAcFrontendId(AcFrontendIdBean acFrontendId) {
        this.acFrontendId = acFrontendId;
    }

    public void setResponseDTO(ResponseDTOBean responseDTO) {
        this.responseDTO = responseDTO;
    }

    @Override
    public String toString() {
        return "MyQrCodeBean{" +
                "acFrontendId=" + acFrontendId +
                ", responseDTO=" + responseDTO +
                '}';
    }


    /**
     * Static, so it holds no reference to a MyQrCodeBean and can be created, stored or serialized
     * on its own.
     */
    public static class AcFrontendIdBean implements Serializable {

        private String account;
        private String createdatetime;
        /**
         * An int, so it reads 0 when never set; nothing here links it to createdatetime or
         * computes an expiry time from it.
         */
        private int expirationSeconds;
        private String frontendId;
        /**
         * Typed Object, so a value of any type can be stored; toString prints it through its own
         * toString or as null.
         */
        private Object id;

        public String getAccount() {
            return account;
        }

        public String getCreatedatetime() {
            return createdatetime;
        }

        public int getExpirationSeconds() {
            return expirationSeconds;
        }

        public String getFrontendId() {
            return frontendId;
        }

        public Object getId() {
            return id;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setCreatedatetime(String createdatetime) {
            this.createdatetime = createdatetime;
        }

        public void setExpirationSeconds(int expirationSeconds) {
            this.expirationSeconds = expirationSeconds;
        }

        public void setFrontendId(String frontendId) {
            this.frontendId = frontendId;
        }

        public void setId(Object id) {
            this.id = id;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes and the others are not, for example
            // account='x', expirationSeconds=0, id=null when only account was set.
            return "AcFrontendIdBean{" +
                    "account='" + account + '\'' +
                    ", createdatetime='" + createdatetime + '\'' +
                    ", expirationSeconds=" + expirationSeconds +
                    ", frontendId='" + frontendId + '\'' +
                    ", id=" + id +
                    '}';
        }
    }

    /**
     * Static nested type with the same accessor pattern. responseCode is an int that defaults to
     * 0, so an unset code looks the same as a code of 0.
     */
    public static class ResponseDTOBean implements Serializable {

        private Object displayMessage;
        private int responseCode;
        private String responseMessage;

        public Object getDisplayMessage() {
            return displayMessage;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public String getResponseMessage() {
            return responseMessage;
        }

        public void setDisplayMessage(Object displayMessage) {
            this.displayMessage = displayMessage;
        }

        public void setResponseCode(int responseCode) {
            this.responseCode = responseCode;
        }

        public void setResponseMessage(String responseMessage) {
            this.responseMessage = responseMessage;
        }

        @Override
        public String toString() {
            return "ResponseDTOBean{" +
                    "displayMessage=" + displayMessage +
                    ", responseCode=" + responseCode +
                    ", responseMessage='" + responseMessage + '\'' +
                    '}';
        }
    }
}
