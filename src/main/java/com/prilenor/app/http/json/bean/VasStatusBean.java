package com.prilenor.app.http.json.bean;

import com.prilenor.app.http.json.dto.ResponseDTO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The status of the value-added services of one line: each map of serviceList holds service name
 * to "status:detail".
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
}
