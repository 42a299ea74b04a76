/*
 * Pairs an int key with a name, given together at construction and changeable afterwards through
 * the setters.
 */
package com.prilenor.app.http.json.dto;

import java.io.Serializable;

public class BillMethodDTO implements Serializable {
    private int bmKey;
    private String bmName;

    /**
     * As the only constructor, it removes Java's implicit no-argument one, so every instance must
     * be created with both values.
     */
    public BillMethodDTO(int bmKey, String bmName) {
        super();
        this.bmKey = bmKey;
        this.bmName = bmName;
    }

    public int getBmKey() {
        return bmKey;
    }

    public String getBmName() {
        return bmName;
    }

    public void setBmKey(int bmKey) {
        this.bmKey = bmKey;
    }

    public void setBmName(String bmName) {
        this.bmName = bmName;
    }

    /**
     * Wraps the int key in quotes like a string, so key 3 with name P prints
     * BillMethodDTO{bmKey='3', bmName='P'}.
     */
    @Override
    public String toString() {
        return "BillMethodDTO{" +
                "bmKey='" + bmKey + '\'' +
                ", bmName='" + bmName + '\'' +
                '}';
    }
}
