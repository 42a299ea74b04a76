/*
 * Shows the contact list with a letter header before the first contact of each index group, and
 * lets the user tap a row to expand it into a nested list of that contact's phone numbers. The
 * field opened holds the one expanded position and is shared by binding and the click handler. A
 * click changes opened and asks the adapter to rebind the affected rows, and onBindViewHolder then
 * shows or hides each row's phone list by comparing its position with opened. Both refresh methods
 * collapse everything before rebinding.
 */
package com.obmemex.sdk86easy.activity.components;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmemex.sdk86easy.R;
import com.obmemex.sdk86easy.activity.ContactListFrag;

import java.util.List;

public class ContactRecyclerViewAdapter
    extends RecyclerView.Adapter<ContactRecyclerViewAdapter.ViewHolder> {
    /**
     * Contacts to show, expected in index order so that equal indexes sit next to each other; the
     * header logic in onBindViewHolder depends on it.
     */
    private List<ContactItem> data;
    private Context context;
    private LayoutInflater inflater;
    private int opened = -1; // position of the expanded item, -1 if none
    private ContactListFrag contactListFrag;

    public ContactRecyclerViewAdapter(Context context, List<ContactItem> data, ContactListFrag frag) {
        this.context = context;
        this.data = data;
        contactListFrag = frag;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces the whole list and collapses any expanded row, since the old position may no longer
     * point to the same contact.
     */
    public void refresh(List<ContactItem> newData){
        this.data = newData;
        opened = -1;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ContactItem item = data.get(position);
        // A header appears on the first row and wherever the index changes from the row above; for
        // indexes A, A, B the headers show at positions 0 and 2 and are hidden at 1.
        if (position ==0 ||
                (position!=0 && !data.get(position-1).getIndex().equals(item.getIndex()))){
            holder.contactIndex.setVisibility(View.VISIBLE);
            holder.contactIndex.setText(item.getIndex());
        }else{
            holder.contactIndex.setVisibility(View.GONE);
        }
        holder.contactName.setText(item.getContactName());
        // Passes the contact's phone pairs so the nested list can be built if this row is the
        // expanded one.
        holder.bindView(position, data.get(position).getPhone());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                              .inflate(R.layout.contact_list_member, null);
        // The adapter's context, not the parent's, is used to resolve the theme colours and later
        // to build the nested list.
        ViewHolder holder = new ViewHolder(v,context);
        return holder;
    }

    /**
     * Keeps the current data but collapses the expanded row and rebinds all rows.
     */
    public void refresh() {
        opened = -1;
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView contactIndex;
        private TextView contactName;
        private RelativeLayout contactRl;
        private LinearLayout contactLl;
        private RecyclerView mRecyclerView;
        private View hr_line;

        public ViewHolder(View view, Context ctx) {
            super(view);
            contactIndex = view.findViewById( R.id.contact_index);
            // Colours are looked up through AppVariantUtil and resolved without a theme, so each
            // app variant can give its own palette.
            contactIndex.setBackgroundColor(ctx.getResources().getColor(AppVariantUtil.getContactIndex_TextColor(),null));
            contactIndex.setTextColor(ctx.getResources().getColor(AppVariantUtil.getSidebar_TextColor(),null));
            contactName = view.findViewById( R.id.contact_name);
            contactName.setTextColor(ctx.getResources().getColor(AppVariantUtil.getContactName_TextColor(),null));
            contactRl = view.findViewById( R.id.contact_rl);
            contactLl = view.findViewById( R.id.contact_ll);
            mRecyclerView = view.findViewById( R.id.contactitem_recyclerview);
            // Only the row area reacts to clicks; taps inside the expanded phone list go to the
            // nested adapter.
            contactRl.setOnClickListener(this);
            hr_line = view.findViewById(R.id.hr_line);
            hr_line.setBackgroundColor(ctx.getResources().getColor(AppVariantUtil.getHRline_Color(),null));
        }

        public void bindView(int position, List<Pair<String, String>> stringList) {
            if (position == opened) {
                contactLl.setVisibility(View.VISIBLE);
                // A fresh layout manager and adapter are set on every bind of the expanded row;
                // the nested adapter also gets the fragment and this adapter so it can act on
                // them.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                mRecyclerView.setAdapter(new ContactPhoneDetailRecyclerViewAdapter(context, stringList, contactListFrag, ContactRecyclerViewAdapter.this));
            } else {
                contactLl.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.contact_rl) {
                // Tapping the open row collapses it; tapping another row moves the expansion, e.g.
                // with opened 2 a tap on row 5 sets opened to 5 and rebinds rows 2 and 5 so 2
                // closes and 5 opens.
                if (opened == getAdapterPosition()) {
                    // collapse the already expanded item
                    opened = -1;
                    notifyItemChanged(getAdapterPosition());
                } else {
                    // collapse the previous item and expand the clicked one
                    int oldOpen = opened;
                    opened = getAdapterPosition();
                    notifyItemChanged(oldOpen);
                    notifyItemChanged(opened);
                }
            }
        }
    }
}
