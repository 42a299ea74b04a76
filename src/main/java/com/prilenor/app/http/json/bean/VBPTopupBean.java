/*
 * Bundles two label collections, three strings, a TopupActionDTO and a ResponseDTO in one
 * Serializable object. Unlike the other holders here, all fields are public, so callers can read
 * and assign them directly as well as through the accessors. The accessors add no checks or
 * copying, and toString prints every field.
 */
package com.prilenor.app.http.json.bean;

import com.prilenor.app.http.json.dto.Lable;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.TopupActionDTO;

import java.io.Serializable;
import java.util.List;

public class VBPTopupBean implements Serializable {
    public List<Lable> buttonList;
    public String brand;
    public TopupActionDTO topupDTO;
    public ResponseDTO responseDTO;
    /**
     * A list of lists of Lable, unlike buttonList, which is one flat list; inner lists may differ
     * in length because nothing checks them.
     */
    public List<List<Lable>> bmsLable;
    public String period;
    public String buttonText;

    public List<List<Lable>> getBmsLable() {
        return bmsLable;
    }

    public String getBrand() {
        return brand;
    }

    public List<Lable> getButtonList() {
        return buttonList;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getPeriod() {
        return period;
    }

    public ResponseDTO getResponseDTO() {
        return responseDTO;
    }

    public TopupActionDTO getTopupDTO() {
        return topupDTO;
    }

    public void setBmsLable(List<List<Lable>> bmsLable) {
        this.bmsLable = bmsLable;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setButtonList(List<Lable> ButtonList) {
        this.buttonList = ButtonList;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setResponseDTO(ResponseDTO responseDTO) {
        this.responseDTO = responseDTO;
    }

    public void setTopupDTO(TopupActionDTO topupDTO) {
        this.topupDTO = topupDTO;
    }

    @Override
    public String toString() {
        // The labels BmsLable, ButtonList and TopupDTO are capitalised differently from their
        // fields, so any text matching on this output must use these spellings.
        return "VBPTopupBean{" +
                "BmsLable=" + bmsLable +
                ", brand='" + brand + '\'' +
                ", ButtonList=" + buttonList +
                ", buttonText='" + buttonText + '\'' +
                ", period='" + period + '\'' +
                ", responseDTO=" + responseDTO +
                ", TopupDTO=" + topupDTO +
                '}';
    }
}
