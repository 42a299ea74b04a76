/*
 * Reads a top-up's terms text out of its XML reply with simple-xml.
 */
package com.prilenor.app.http.dto;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/** Terms of a top-up (the XML document <xml><topup><tc>...</tc></topup></xml>). */
@Root(name = "xml", strict = false)
public class Topup implements Serializable {
    @Path("topup")
    @Element(required = false)
    private String tc;

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }
}
