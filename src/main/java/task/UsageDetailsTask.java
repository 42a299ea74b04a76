package task;

import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.activity.bill.MyBillsCheckUsageActivity;
import com.prilenor.app.http.json.bean.UsageDetailsBean;

/** Keeps the usage of the chosen bill and lists its lines, off the main thread. */
public final class UsageDetailsTask extends Thread {
    public final MyBillsCheckUsageActivity activity;
    public final UsageDetailsBean details;

    public UsageDetailsTask(MyBillsCheckUsageActivity activity, UsageDetailsBean details) {
        this.activity = activity;
        this.details = details;
    }

    @Override
    public void run() {
        GenericActivity.AppState.usageCache.put(activity.selectedBillDate, details);
        activity.populateUsageList(details);
    }
}
