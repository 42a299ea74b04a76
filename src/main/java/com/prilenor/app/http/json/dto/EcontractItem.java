/*
 * Describes one contract entry for an account and an svcNo: its contractId, a type with typeDesc,
 * a shop code with shopDesc, a creation date and time, and econEndDate. The creation date and time
 * are two separate strings, and nothing here joins, parses or checks them. The comparator field is
 * only a stored string, because the class implements no ordering of its own.
 */
package com.prilenor.app.http.json.dto;

import java.io.Serializable;

public class EcontractItem implements Serializable {
    private String account;
    /**
     * Despite its name, this is a plain stored value. The class defines no compareTo, equals or
     * hashCode, so two instances are equal only if they are the same object.
     */
    private String comparator;
    private String contractId;
    /**
     * createDate and createTime are set separately, so setting one and not the other leaves the
     * other null.
     */
    private String createDate;
    private String createTime;
    private String econEndDate;
    private String shopCode;
    private String shopDesc;
    private String svcNo;
    private String type;
    private String typeDesc;

    public String getAccount() {
        return account;
    }

    public String getComparator() {
        return comparator;
    }

    public String getContractId() {
        return contractId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEconEndDate() {
        return econEndDate;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public String getSvcNo() {
        return svcNo;
    }

    public String getType() {
        return type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setComparator(String comparator) {
        this.comparator = comparator;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEconEndDate(String econEndDate) {
        this.econEndDate = econEndDate;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public void setSvcNo(String svcNo) {
        this.svcNo = svcNo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }


    /**
     * Prints all eleven fields in quotes, in declaration order. With only contractId C1 set, every
     * other entry reads as 'null', for example type='null'.
     */
    @Override
    public String toString() {
        return "EcontractItem{" +
                "account='" + account + '\'' +
                ", comparator='" + comparator + '\'' +
                ", contractId='" + contractId + '\'' +
                ", createDate='" + createDate + '\'' +
                ", createTime='" + createTime + '\'' +
                ", econEndDate='" + econEndDate + '\'' +
                ", shopCode='" + shopCode + '\'' +
                ", shopDesc='" + shopDesc + '\'' +
                ", svcNo='" + svcNo + '\'' +
                ", type='" + type + '\'' +
                ", typeDesc='" + typeDesc + '\'' +
                '}';
    }
}
