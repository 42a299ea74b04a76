package adapter;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilenor.app.R;
import com.prilenor.app.http.json.dto.Lable;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rows of label and value (Lable) for the account screens' LinearListView. A value
 * "*9*CODE*9*" marks a plan button: its text is the label, its tag CODE, and a tap goes to the
 * button listener.
 */
public class LabelAdapter extends BaseAdapter {
    static final Pattern BUTTON = Pattern.compile("^\\*9\\*(.*)\\*9\\*$");

    public final Context context;
    public final List items;
    public View.OnClickListener clickListener;

    public LabelAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /** The listener of the plan buttons; the screens set it under their own names. */
    protected View.OnClickListener buttonListener() {
        return clickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Lable item = (Lable) items.get(position);
        String value = item.getValue() == null ? "" : item.getValue();
        Matcher button = BUTTON.matcher(value);
        if (button.matches()) {
            TextView view = new TextView(context);
            view.setId(R.id.btn_label);
            view.setText(item.getLable());
            view.setTag(button.group(1));
            view.setGravity(Gravity.CENTER);
            view.setClickable(true);
            view.setOnClickListener(buttonListener());
            return view;
        }
        return row(item.getLable(), value);
    }

    /** A row with the label on the left and the value on the right. */
    protected View row(String label, String value) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView labelView = new TextView(context);
        labelView.setId(R.id.txt_label);
        labelView.setText(Html.fromHtml(label == null ? "" : label));
        TextView valueView = new TextView(context);
        valueView.setId(R.id.txt_value);
        valueView.setText(Html.fromHtml(value));
        row.addView(labelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(valueView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }
}
