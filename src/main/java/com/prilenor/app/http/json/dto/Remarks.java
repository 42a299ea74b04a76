/*
 * Pairs a title with a list of remark strings. The list is stored and handed back by reference, so
 * edits made through the getter change this object.
 */
package com.prilenor.app.http.json.dto;

import java.io.Serializable;
import java.util.List;

public class Remarks implements Serializable {
    private List<String> remark;
    private String title;

    public List<String> getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public void setRemark(List<String> remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints the remark list through its own toString, followed by the quoted title; for example,
     * Remarks{remark=[a], title='T'}.
     */
    @Override
    public String toString() {
        return "Remarks{" +
                "remark=" + remark +
                ", title='" + title + '\'' +
                '}';
    }
}
