/*
 * Holds an order id, a remark and a status as strings. It does not implement Serializable, unlike
 * the other classes shown alongside it.
 */
package com.prilenor.app.http.json.dto;

public class DataDTO {
    private String orderId;
    private String remark;
    private String status;

    public String getOrderId() {
        return orderId;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Heads its output with Data{ rather than the class name, so text searches for DataDTO will
     * not find these lines.
     */
    @Override
    public String toString() {
        return "Data{" +
                "orderId='" + orderId + '\'' +
                ", remark='" + remark + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
