package com.prilenor.app.http.dto;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** Terms of the football TV package (Premier League and LaLiga), the XML document <plll><tc>...</tc></plll>. */
@Root(name = "plll", strict = false)
public class NowePlll implements Serializable {
    @Element(required = false)
    private String tc;

    public String getTc() {
        return tc;
    }
}
