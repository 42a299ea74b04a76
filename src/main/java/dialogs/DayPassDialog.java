package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.http.json.dto.DaypassDetail;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import common.AppUtils;

/**
 * The records of one roaming day pass of the service plan screen: its purchases (each once, by
 * day pass id: date, name, expiry) and the days it was used (date, area). The caller sets the title
 * in contentView's txt_title, then gives the records (setDetails), which shows the dialog.
 */
public final class DayPassDialog extends Dialog {
    public final Handler handler;
    public final View contentView;
    public final LinearLayout rows;

    public DayPassDialog(Activity activity, Handler handler, DisplayMetrics display) {
        super(activity, R.style.dialog);
        this.handler = handler;
        contentView = activity.getLayoutInflater().inflate(R.layout.nw_daypass_dialog, null);
        rows = contentView.findViewById(R.id.daypass_rows);
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(v -> dismiss());
        setContentView(contentView);
        getWindow().setLayout((int) (display.widthPixels * 0.9f), android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setDetails(List<DaypassDetail> details) {
        rows.removeAllViews();
        addRow(getContext().getString(R.string.nw_purchase_record));
        Set<String> purchases = new HashSet<>();
        for (DaypassDetail detail : details) {
            if (purchases.add(String.valueOf(detail.getAsDpId()))) {
                addRow(AppUtils.formatDate(detail.getCreateDate()) + "  "
                        + (NWApplication.isNotEnglish() ? detail.getCdesc() : detail.getEdesc()) + "  "
                        + AppUtils.formatDate(detail.getExpiryDate()));
            }
        }
        addRow(getContext().getString(R.string.nw_consumption_record));
        for (DaypassDetail detail : details) {
            if (detail.getUsedDate() != null && detail.getUsedDate().length() != 0) {
                addRow(AppUtils.formatDate(detail.getUsedDate()) + "  " + detail.getUsedArea());
            }
        }
        handler.post(this::show);
    }

    private void addRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        rows.addView(row);
    }
}
