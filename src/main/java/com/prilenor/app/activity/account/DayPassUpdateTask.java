package com.prilenor.app.activity.account;

import android.app.Activity;

import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.http.json.dto.DaypassDetail;
import com.prilenor.app.http.json.dto.Lable;

import http.ApiCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the day pass answer into the service plan's day pass rows (name and expiry, one row each,
 * with the details under the name in detailsMap) and redraws the plan list. It runs on its own
 * thread for the service plan screen the answer came to (the app's current screen).
 */
public final class DayPassUpdateTask implements Runnable {
    public final ApiCallbacks.ResponseCallback callback;
    public final List<DaypassDetail> dayPasses;

    public DayPassUpdateTask(ApiCallbacks.ResponseCallback callback, List<DaypassDetail> dayPasses) {
        this.callback = callback;
        this.dayPasses = dayPasses;
    }

    @Override
    public void run() {
        Activity current = GenericActivity.AppState.currentActivity;
        if (!(current instanceof MyAccountServicePlanActivity)) {
            return;
        }
        MyAccountServicePlanActivity activity = (MyAccountServicePlanActivity) current;
        List<Lable> rows = new ArrayList<>();
        for (DaypassDetail detail : dayPasses) {
            String name = com.prilenor.app.NWApplication.isNotEnglish() ? detail.getCdesc() : detail.getEdesc();
            List<DaypassDetail> details = (List<DaypassDetail>) activity.detailsMap.get(name);
            if (details == null) {
                details = new ArrayList<>();
                activity.detailsMap.put(name, details);
                Lable row = new Lable();
                row.setLable(name);
                row.setValue(detail.getExpiryDate());
                rows.add(row);
            }
            details.add(detail);
        }
        activity.roamingDayPassItems = rows;
        activity.updatePlanItems(GenericActivity.AppState.plan, GenericActivity.AppState.planCharge,
                GenericActivity.AppState.planTc, rows);
    }
}
