/*
 * Handles the result of a statement request for BillPayViewModel: it reads the response code from
 * the returned StatementBean and, only when that code matches ErrorMessages.getCode(1), writes the
 * bean's summary list onto the view model's application object.
 */
package com.prilenor.app.v3.ui.bill;

import app.bill.BillPayViewModel;

import com.prilenor.app.http.json.ErrorMessages;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.bean.StatementBean;
import com.prilenor.app.http.json.dto.ResponseDTO;

import kotlin.jvm.internal.Intrinsics;

public final class BillPayViewModel$2$1 extends H_JsonTemplate.ResultCallback<StatementBean> {
    public final BillPayViewModel viewModel;

    public BillPayViewModel$2$1(BillPayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(Object data) {
        StatementBean statement = (StatementBean) data;
        String respCode;
        // A null statement or a statement without a ResponseDTO leaves respCode null, and that
        // null is what gets compared below.
        ResponseDTO respDTO = statement == null ? null : statement.getResponseDTO();
        if (respDTO == null) {
            respCode = null;
        } else {
            // The numeric response code is turned into its decimal text, so a code of 200 becomes
            // "200" before the comparison.
            respCode = Integer.valueOf(respDTO.getResponseCode()).toString();
        }
        // The list is replaced only when respCode equals ErrorMessages.getCode(1).
        // Any other code keeps the previous list.
        if (Intrinsics.areEqual(respCode, ErrorMessages.getCode(1))) {
            this.viewModel.application.statSummaryList = statement == null ? null : statement.getStatSummaryList();
        }
    }

    /**
     * Failures leave statSummaryList exactly as it was.
     */
    @Override
    public final void onError(HttpResponse2 response, Exception exception) {
    }
}
