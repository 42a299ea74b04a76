/*
 * Reduces an UploadPictureDTO reply to a single true or false for the given ResultCallback. True
 * needs code "0", a data block and a data status of "1". A null reply, any failed check or a
 * request error all give false.
 */
package com.prilenor.app.fragment;

import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.dto.UploadPictureDTO;

import app.alritra.ResultCallback;

public final class AlriTraController$checkRNRStatusCallback$1 extends H_JsonTemplate.ResultCallback<UploadPictureDTO> {
    public final ResultCallback controller;

    public AlriTraController$checkRNRStatusCallback$1(ResultCallback resultCallback) {
        super();
        this.controller = resultCallback;
    }

    @Override
    public void onError(HttpResponse2 httpResponse, Exception exception) {
        this.controller.onResult(false);
    }

    @Override
    public void onResponse(Object obj) {
        UploadPictureDTO uploadPictureDTO = (UploadPictureDTO) obj;

        // Equality is tested from the literal side, so a null code or status counts as a mismatch
        // instead of throwing.
        if (uploadPictureDTO == null || !"0".equals(uploadPictureDTO.getCode()) || uploadPictureDTO.getData() == null || !("1".equals(uploadPictureDTO.getData().getStatus()))) {
            this.controller.onResult(false);
        } else {
            this.controller.onResult(true);
        }
    }
}
