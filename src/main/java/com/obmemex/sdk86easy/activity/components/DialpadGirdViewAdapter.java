/*
 * Feeds the dial pad grid with one image key per entry, each entry pairing a label with a drawable
 * resource. Labelled entries reuse a recycled view through a holder stored in its tag and set the
 * key image. Entries with a null label get a new, untagged view with no image, used as a blank
 * cell in the grid.
 */
package com.obmemex.sdk86easy.activity.components;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obmemex.sdk86easy.R;

import java.util.List;

public class DialpadGirdViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Each pair holds the key label in first and the drawable id in second; a null label marks a
     * blank cell.
     */
    private List<Pair<String,Integer>> mDataList;

    public DialpadGirdViewAdapter(Context mContext, List<Pair<String,Integer>> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids because the list has no other stable key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        KeyPadButtonViewHolder holder;
        if (mDataList.get(position).first != null) {
            // A recycled view is reused only if it carries a holder; blank cells leave no holder
            // in the tag, so they are never reused for a labelled key.
            if (convertView == null || convertView.getTag() == null) {
                view = View.inflate(mContext, R.layout.item_dialpadbtnitem, null);
                holder = new KeyPadButtonViewHolder();
                holder.number = (ImageView) view.findViewById(R.id.dialpad_number);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (KeyPadButtonViewHolder) view.getTag();
            }
            // The image is set on every call because a reused view may still show another key's
            // icon.
            holder.number.setImageResource(mDataList.get(position).second);
            return view;
        } else {
            // blank key without a label
            view = View.inflate(mContext, R.layout.item_dialpadbtnitem, null);
            holder = new KeyPadButtonViewHolder();
            view.setTag((KeyPadButtonViewHolder) view.getTag());
            return view;
        }


    }
    public class KeyPadButtonViewHolder {
        private ImageView number;
    }
}
