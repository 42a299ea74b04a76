/*
 * Groups a title and a charge code with two string lists: one list of details, and one list of
 * remarks headed by remarkTitle.
 */
package com.prilenor.app.http.json.dto;

import java.io.Serializable;
import java.util.List;

public class Detail implements Serializable {
    /**
     * setDetailList stores the given list itself, and getDetailList returns that same reference,
     * so changes made through either side show up in this object. The same holds for remarkList.
     */
    private List<String> detailList;
    private String chargeCode;
    private String title;
    private String remarkTitle;
    private List<String> remarkList;

    public String getChargeCode() {
        return chargeCode;
    }

    public List<String> getDetailList() {
        return detailList;
    }

    public List<String> getRemarkList() {
        return remarkList;
    }

    public String getRemarkTitle() {
        return remarkTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setChargeCode(String chargeCode) {
        this.chargeCode = chargeCode;
    }

    public void setDetailList(List<String> detailList) {
        this.detailList = detailList;
    }

    public void setRemarkList(List<String> remarkList) {
        this.remarkList = remarkList;
    }

    public void setRemarkTitle(String remarkTitle) {
        this.remarkTitle = remarkTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lists print through their own toString, so a standard list holding a and b shows as
     * detailList=[a, b], and a null list shows as detailList=null.
     */
    @Override
    public String toString() {
        return "Detail{" +
                "chargeCode='" + chargeCode + '\'' +
                ", title='" + title + '\'' +
                ", remarkTitle='" + remarkTitle + '\'' +
                ", detailList=" + detailList +
                ", remarkList=" + remarkList +
                '}';
    }
}
