package com.prilenor.app.http.json.bean;

import com.prilenor.app.http.json.dto.ResponseDTO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Answer of the VAS service status request: the result code, the session id (sid) of the VAS
 * services and one map per service from its name to "status:detail".
 */
public class VasStatusBean implements Serializable {

    private ResponseDTO responseDTO;
    private String sid;
    private List<Map<String, String>> serviceList;

    public ResponseDTO getResponseDTO() {
        return responseDTO;
    }

    public String getSid() {
        return sid;
    }

    public List<Map<String, String>> getServiceList() {
        return serviceList;
    }

    @Override
    public String toString() {
        return "VasStatusBean{" +
                "responseDTO=" + responseDTO +
                ", sid='" + sid + '\'' +
                ", serviceList=" + serviceList +
                '}';
    }
}
