/*
 * Turns the reply to an existence check into a show or hide call on the MultiTypeCallback it was
 * given. The button becomes visible only for a non-null ResponseDTO with response code 0. An error
 * or any other reply hides it, and errors are logged together with their exception.
 */
package com.prilenor.app.fragment;

import app.camera.MultiTypeCallback;

import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.dto.ResponseDTO;

import logging.AppLogger;

////////////////////////////////////////////////////////////////////////////////////////////////////
// Class: AlriTraController.checkCNIsExisting$1                                                  //
////////////////////////////////////////////////////////////////////////////////////////////////////

public final class AlriTraController$checkCNIsExisting$1 extends H_JsonTemplate.ResultCallback<ResponseDTO> {

    public final MultiTypeCallback controller;

    // Constructor:

    public AlriTraController$checkCNIsExisting$1(MultiTypeCallback multiTypeCallback) {
        super();
        this.controller = multiTypeCallback;
    }

    @Override
    public void onError(HttpResponse2 httpResponse, Exception exception) {
        AppLogger.error("AlriTra", "onError(isExistingChinaNumber) " + exception.getMessage(), exception);
        this.controller.updateButtonVisibility(false);
    }

    @Override
    public void onResponse(Object obj) {
        // The template hands the reply over as Object, so it is cast back to ResponseDTO here.
        ResponseDTO responseDTO = (ResponseDTO) obj;
        AppLogger.debug("AlriTra", "onResponse(isExistingChinaNumber): " + responseDTO);
        // For example, a response code of 1 or a null body takes the hide branch.
        if (responseDTO != null && responseDTO.getResponseCode() == 0) {
            this.controller.updateButtonVisibility(true);
        } else {
            this.controller.updateButtonVisibility(false);
        }
    }
}

////////////////////////////////////////////////////////////////////////////////////////////////////
