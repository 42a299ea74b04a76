package com.prilenor.app.activity.bill;

/** Shows the call details table as its rows now stand (the header row and the calls). */
public final class DetailsRefreshRunnable implements Runnable {
    public final MyBillsCallDetailsActivity activity;

    public DetailsRefreshRunnable(MyBillsCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (activity) {
            activity.headerList.refreshViews();
            activity.detailAdapter.notifyDataSetChanged();
        }
    }
}
