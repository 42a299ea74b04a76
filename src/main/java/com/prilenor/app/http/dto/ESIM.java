/*
 * Maps, through Simple XML, a document with root "xml", reading plan and tc from the nested eSIM
 * element, as in <xml><eSIM><plan>…</plan><tc>…</tc></eSIM></xml>. Unknown elements are ignored,
 * but both fields are required by default.
 */
package com.prilenor.app.http.dto;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "xml", strict = false)
public class ESIM implements Serializable {

    @Path("eSIM")
    @Element
    private String plan;

    @Path("eSIM")
    @Element
    private String tc;

    public String getPlan() {
        return plan;
    }

    public String getTc() {
        return tc;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    @Override
    public String toString() {
        return "ESIM{" +
                "plan='" + plan + '\'' +
                ", tc='" + tc + '\'' +
                '}';
    }
}
