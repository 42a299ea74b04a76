package adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilenor.app.R;
import com.prilenor.app.http.json.dto.Lable;

import java.util.List;

/**
 * The service plan rows: plan labels, the charge row ("*CHARGE*"), the terms row ("*T&C*", which
 * a tap opens and closes through toggleListener) and the day pass rows, whose label and value
 * taps go to itemClickListener with the day pass name as their tag.
 */
public final class PlanListAdapter extends LabelAdapter {
    public View.OnClickListener toggleListener;
    public View.OnClickListener itemClickListener;

    public PlanListAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Lable item = (Lable) items.get(position);
        String value = item.getValue();
        if ("*CHARGE*".equals(value)) {
            TextView view = new TextView(context);
            view.setText(Html.fromHtml(item.getLable()));
            return view;
        }
        if ("*T&C*".equals(value)) {
            TextView view = new TextView(context);
            String heading = context.getString(R.string.nw_home_provision);
            view.setTag(R.id.txt_label, item.getLable());
            view.setTag(R.id.btn_label, heading);
            view.setTag(R.id.txt_value, R.id.btn_label);
            view.setText(heading);
            view.setOnClickListener(toggleListener);
            return view;
        }
        View row = row(item.getLable(), value == null ? "" : value);
        if (item.getLable() != null && position >= 0 && isDayPass(position)) {
            for (int id : new int[]{R.id.txt_label, R.id.txt_value}) {
                View cell = row.findViewById(id);
                cell.setTag(item.getLable());
                cell.setOnClickListener(itemClickListener);
            }
        }
        return row;
    }

    /** Day pass rows come after the terms (or charge) row. */
    private boolean isDayPass(int position) {
        for (int i = 0; i < position; i++) {
            String v = ((Lable) items.get(i)).getValue();
            if ("*T&C*".equals(v) || "*CHARGE*".equals(v)) {
                return true;
            }
        }
        return false;
    }
}
