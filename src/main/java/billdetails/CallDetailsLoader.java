package billdetails;

import com.prilenor.app.activity.bill.DetailsRefreshRunnable;
import com.prilenor.app.activity.bill.MyBillsCallDetailsActivity;
import com.prilenor.app.http.json.bean.UsageDetailsBean;
import com.prilenor.app.http.json.dto.Detail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the call details table of one bill line off the main thread. In each section of the
 * answer the first line of detailList is the table's header ("title|alignment" per column, ';'
 * between them; the first section's header heads the table) and the other lines are the calls;
 * each section goes in under its title, its remarks after it.
 */
public final class CallDetailsLoader extends Thread {
    public final MyBillsCallDetailsActivity activity;
    public final UsageDetailsBean bean;

    public CallDetailsLoader(MyBillsCallDetailsActivity activity, UsageDetailsBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        List<Detail> details = bean.getDetails();
        if (details == null) {
            return;
        }
        boolean headed = false;
        for (Detail detail : details) {
            List<String> lines = detail.getDetailList();
            if (lines == null || lines.isEmpty()) {
                continue;
            }
            if (!headed) {
                List<String> header = new ArrayList<>();
                for (String column : lines.get(0).split("[;]")) {
                    if (column.length() != 0) {
                        header.add(column);
                    }
                }
                synchronized (activity) {
                    activity.headerItems.clear();
                    activity.headerItems.addAll(header);
                }
                headed = true;
            }
            List<String> calls = new ArrayList<>(lines.subList(1, lines.size()));
            for (String call : calls) {
                activity.measureColumns(call);
            }
            MyBillsCallDetailsActivity.appendDetails(activity, detail.getTitle(), calls);
            if (detail.getRemarkList() != null) {
                MyBillsCallDetailsActivity.appendDetails(activity, detail.getRemarkTitle(), detail.getRemarkList());
            }
        }
        activity.handler.post(new DetailsRefreshRunnable(activity));
    }
}
