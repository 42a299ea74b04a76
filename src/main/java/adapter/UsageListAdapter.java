package adapter;

import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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
        this.width = display == null ? 0 : display.widthPixels;
    }

    /** Rows as wide as width pixels (the drawer's day pass records). */
    public UsageListAdapter(Context context, List items, int width) {
        this.context = context;
        this.items = items;
        this.display = null;
        this.width = width;
    }

    /** The row width in pixels; 0 for no limit. */
    public final int width;

    /** Rows as table lines: the cells of a row are its text's parts between ';'. */
    public boolean showAsTable;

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
        if (showAsTable) {
            return tableRow(position);
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        Object text = items.get(position);
        view.setText(Html.fromHtml(text == null ? "" : text.toString()));
        if (width > 0) {
            view.setMaxWidth(width);
        }
        return view;
    }

    private View tableRow(int position) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        Object text = items.get(position);
        String[] cells = (text == null ? "" : text.toString()).split(";", -1);
        for (String cell : cells) {
            TextView view = new TextView(context);
            view.setText(Html.fromHtml(cell));
            row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        return row;
    }
}
