package billdetails;

import android.view.View;
import android.widget.AbsListView;

import com.prilenor.app.activity.bill.MyBillsCallDetailsActivity;

/**
 * Gives the call table the room of the bill line's summary while the calls are scrolled: the
 * summary shows only while the table is at its top.
 */
public final class CallDetailsScrollListener implements AbsListView.OnScrollListener {
    public final MyBillsCallDetailsActivity activity;

    public CallDetailsScrollListener(MyBillsCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.contentView != null && totalItemCount > visibleItemCount) {
            activity.contentView.setVisibility(firstVisibleItem == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
