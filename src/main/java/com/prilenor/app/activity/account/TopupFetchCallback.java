/*
 * Handles the China-roaming terms prefetch started in MyAccountTopupSubmitActivity.onResume. A
 * non-null Topup replaces GenericActivity.appState.chinaTopup, so the terms button can show it
 * without a request. A null result leaves the cache alone, and exceptions are logged under that
 * activity's tag.
 */
package com.prilenor.app.activity.account;

import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.http.dto.Topup;

import http2.HttpCallbacks;

import common.AppUtils;

public final class TopupFetchCallback extends HttpCallbacks.HttpCallback {

    @Override
    public final void onResult(HttpCallbacks.HttpResponse resp, Object result) {
        Topup groupItem = (Topup) result;
        try {
            if (groupItem != null) {
                int index = MyAccountTopupSubmitActivity.DEFAULT_INDEX;
                GenericActivity.appState.chinaTopup = groupItem;
                String content = groupItem.getTc();
                AppUtils.logInfo("MyAccountTopupSubmitActivity", "TC=" + content);
            }
        } catch (Exception e) {
            AppUtils.logError("MyAccountTopupSubmitActivity", e.getMessage(), e);
        }
    }
}
