/*
 * Holds a list of EcontractItem objects with a ResponseDTO; the setters keep the caller's
 * references and the getters return them unchanged.
 */
package com.prilenor.app.http.json.bean;

import com.prilenor.app.http.json.dto.EcontractItem;
import com.prilenor.app.http.json.dto.ResponseDTO;

import java.io.Serializable;
import java.util.List;

public class MyFileBean implements Serializable {

    /**
     * Stored as given, so null and empty lists both pass through.
     */
    private List<EcontractItem> econtractItems;
    private ResponseDTO responseDTO;

    public List<EcontractItem> getEcontractItems() {
        return econtractItems;
    }

    public ResponseDTO getResponseDTO() {
        return responseDTO;
    }

    public void setEcontractItems(List<EcontractItem> econtractItems) {
        this.econtractItems = econtractItems;
    }

    public void setResponseDTO(ResponseDTO responseDTO) {
        this.responseDTO = responseDTO;
    }

    @Override
    public String toString() {
        // Prints responseDTO first, then the econtractItems list under the label
        // econtractItemBeen.
        return "MyFileBean{" +
                "responseDTO=" + responseDTO +
                ", econtractItemBeen=" + econtractItems +
                '}';
    }
}
