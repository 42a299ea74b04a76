/*
 * Feeds a list view with call log rows. Each row is a Map whose "name", "address", "date" and
 * "type" entries fill one recycled row. getView reuses a given convertView and takes its child
 * views from the ViewHolder kept in the view's tag; only a fresh view is inflated and searched for
 * its children. The "type" text is matched against the activity's localized call-type strings to
 * pick the name color and the type icon.
 */
package com.prilenor.app.activity.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilenor.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CallLogAdapter extends BaseAdapter {
    public final CallLogActivity activity;
    /**
     * The caller's list is stored as it is, not copied, and getCount, getItem and getView all
     * index it directly.
     */
    public final List items;
    public final LayoutInflater mInflater;

    public CallLogAdapter(CallLogActivity callLogActivity, Context context, ArrayList arrayList) {
        this.activity = callLogActivity;
        this.mInflater = LayoutInflater.from(context);
        this.items = arrayList;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // The row position doubles as its id, so an id stays the same only while the list order
        // does.
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = this.mInflater.inflate(R.layout.constracts_item, null);
            holder.nameText = (TextView) view.findViewById(R.id.text1);
            holder.addressText = (TextView) view.findViewById(R.id.text2);
            holder.dateText = (TextView) view.findViewById(R.id.text3);
            holder.typeIcon = (ImageView) view.findViewById(R.id.image);
            // Keeping the holder in the tag lets a recycled view skip the four findViewById calls.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A missing key yields null, which a TextView shows as empty text; a value that is not a
        // CharSequence fails the cast.
        holder.nameText.setText((CharSequence) ((Map) this.items.get(i)).get("name"));
        holder.addressText.setText((CharSequence) ((Map) this.items.get(i)).get("address"));
        holder.dateText.setText((CharSequence) ((Map) this.items.get(i)).get("date"));
        String str = (String) ((Map) this.items.get(i)).get("type");
        // Colors are ARGB ints: -16777216 is 0xFF000000, opaque black, and -65536 is 0xFFFF0000,
        // opaque red. A null or empty type gives a black name and an INVISIBLE (4) icon that still
        // keeps its space in the row.
        if (TextUtils.isEmpty(str)) {
            holder.nameText.setTextColor(-16777216);
            holder.typeIcon.setVisibility(4);
        } else {
            // Every branch below sets the icon, so a recycled row never keeps the icon of the row
            // it showed before.
            holder.typeIcon.setVisibility(0);
            // Type values are compared with strings in the current locale, so a type stored in
            // another language falls through to the last branch.
            if (this.activity.getString(R.string.vas_call_log_outgoing).equals(str)) {
                holder.nameText.setTextColor(-16777216);
                holder.typeIcon.setImageResource(R.drawable.ic_call_out);
            } else if (this.activity.getString(R.string.vas_call_log_rejected).equals(str)) {
                holder.nameText.setTextColor(-65536);
                holder.typeIcon.setImageResource(R.drawable.ic_call_hungup);
            } else if (this.activity.getString(R.string.vas_call_log_missed).equals(str)) {
                holder.nameText.setTextColor(-65536);
                // No icon of its own, so none is left from the row this view showed before
                holder.typeIcon.setImageDrawable(null);
            } else {
                // An unrecognized type gives a black name and an empty icon that stays visible.
                holder.nameText.setTextColor(-16777216);
                holder.typeIcon.setImageDrawable(null);
            }
        }
        return view;
    }
}
