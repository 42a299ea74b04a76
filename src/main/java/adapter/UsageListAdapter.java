package adapter;

import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** Lines of the unbilled usage summary, one text (HTML) a row, as wide as the screen. */
public final class UsageListAdapter extends BaseAdapter {
    public final Context context;
    public final List items;
    public final DisplayMetrics display;

    public UsageListAdapter(Context context, List items, DisplayMetrics display) {
        this.context = context;
        this.items = items;
        this.display = display;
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
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        Object text = items.get(position);
        view.setText(Html.fromHtml(text == null ? "" : text.toString()));
        if (display != null) {
            view.setMaxWidth(display.widthPixels);
        }
        return view;
    }
}
