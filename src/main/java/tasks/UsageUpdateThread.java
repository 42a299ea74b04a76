package tasks;

import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.activity.account.MyAccountLocalUnbilledUsageActivity;
import com.prilenor.app.http.json.bean.UsageDetailsBean;

/** Keeps a new unbilled usage answer and redraws the usage summary from it, off the main thread. */
public final class UsageUpdateThread extends Thread {
    public final MyAccountLocalUnbilledUsageActivity activity;
    public final UsageDetailsBean usage;

    public UsageUpdateThread(MyAccountLocalUnbilledUsageActivity activity, UsageDetailsBean usage) {
        this.activity = activity;
        this.usage = usage;
    }

    @Override
    public void run() {
        GenericActivity.AppState.usageDetails = usage;
        activity.updateSummary(usage);
    }
}
