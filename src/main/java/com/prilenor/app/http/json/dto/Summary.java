/*
 * Holds a titled summary for a period as a Serializable bean: a title string, a period string and
 * a list of summary lines.
 */
package com.prilenor.app.http.json.dto;

import java.io.Serializable;
import java.util.List;

public class Summary implements Serializable {
    private String period;
    private List<String> summary;
    private String title;

    public String getPeriod() {
        return period;
    }

    public List<String> getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    /**
     * The list reference is stored as given, so the caller and this object share one list;
     * toString prints it through the list's own toString.
     */
    public void setSummary(List<String> summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "Summary{" +
                "period='" + period + '\'' +
                ", summary=" + summary +
                ", title='" + title + '\'' +
                '}';
    }
}
