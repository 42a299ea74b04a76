/*
 * A Realm-persisted record of one call, holding the number, its region, a type string, a date and
 * a duration string. One setter call fills all five.
 */
package com.obmemex.sdk86easy.activity.components;

import io.realm.RealmObject;

import java.util.Date;

public class CallLogData extends RealmObject {
    public String number;
    public String numberRegion;
    public String type;
    public Date date;
    public String duration;

    public void setCallLogData(String number, String numberRegion, String type, Date date, String duration) {
        this.number = number;
        this.numberRegion = numberRegion;
        this.type = type;
        this.date = date;
        this.duration = duration;
    }

}
