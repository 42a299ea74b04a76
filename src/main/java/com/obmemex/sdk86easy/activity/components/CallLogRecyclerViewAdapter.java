/*
 * Shows call log items in a RecyclerView and handles taps on their rows. Binding goes through
 * makeItemViewWithItem, which fills a row from one item and reads the static isEditing flag shared
 * by every adapter instance. In edit mode a tap toggles the row's checkbox and adds the item to
 * selectedItem or removes it; callers read that list through getSelectedItem or empty it through
 * clearSelectedItem. Outside edit mode a tap hands the item's number to the fragment's goKeyPad.
 */
package com.obmemex.sdk86easy.activity.components;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obmemex.sdk86easy.R;
import com.obmemex.sdk86easy.activity.CallLogFragment;
import com.obmemex.sdk86easy.activity.CallLogItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CallLogRecyclerViewAdapter extends RecyclerView.Adapter<CallLogRecyclerViewAdapter.CallLogViewHolder> {
    private Context context;
    private List<CallLogItem> data;
    /**
     * Created lazily on the first tap in edit mode, so it stays null until then. It holds each
     * item at most once.
     */
    private List<CallLogItem> selectedItem;
    private LayoutInflater inflater;
    private CallLogFragment callLogFragment;
    /**
     * The flag is static, so one toggle affects the rows of every instance. Rows show the new
     * state only after they are bound again.
     */
    public static boolean isEditing = false;

    public CallLogRecyclerViewAdapter(Context context, List<CallLogItem> data, CallLogFragment callLogFragment) {
        this.context = context;
        this.data = data;
        this.callLogFragment = callLogFragment;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Does nothing if no selection list has been created yet.
     */
    public void clearSelectedItem() {
        if (this.selectedItem != null) {
            this.selectedItem.clear();
        }
    }

    @NonNull
    @Override
    public CallLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.item_calllogitem, parent, false);
        CallLogViewHolder viewHolder = new CallLogViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CallLogViewHolder holder, int position) {
        CallLogItem item = this.data.get(position);
        this.makeItemViewWithItem(holder, item);
        // The position is fixed at bind time, and the listener uses it to look the item up again
        // in data.
        final int fPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditing) {
                    if (selectedItem == null) {
                        selectedItem = new ArrayList<CallLogItem>();
                    }

                    // The checkbox and the list are kept in step: unchecking removes the item, and
                    // checking adds it only if it is absent.
                    final CheckBox selectImg = (CheckBox) v.findViewById(R.id.selectImage);
                    if(selectImg.isChecked()){
                        selectImg.setChecked(false);
                        if(selectedItem.contains(data.get(fPosition))){
                            selectedItem.remove(data.get(fPosition));
                        }
                    }else{
                        selectImg.setChecked(true);
                        if(!selectedItem.contains(data.get(fPosition))){
                            selectedItem.add(data.get(fPosition));
                        }
                    }
                } else {
                    CallLogFragment callLogFragment = CallLogRecyclerViewAdapter.this.callLogFragment;
                    callLogFragment.goKeyPad(data.get(fPosition).getNumber());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    /**
     * Returns null until the first tap in edit mode.
     */
    public List<CallLogItem> getSelectedItem() {
        return selectedItem;
    }

    public class CallLogViewHolder extends RecyclerView.ViewHolder {
        private CheckBox selectImg;
        private ImageView typeImg;
        private TextView numberOrNameText;
        private TextView numberRegionText;
        private TextView dateText;
        private TextView durationText;
        private ConstraintLayout callLogItemLayout;

        public CallLogViewHolder(View itemView) {
            super(itemView);

            this.selectImg = itemView.findViewById(R.id.selectImage);
            this.typeImg = itemView.findViewById(R.id.typeImg);
            this.numberOrNameText = itemView.findViewById(R.id.numberOrNameText);
            // The selected state lets a marquee set in the layout scroll long names.
            this.numberOrNameText.setSelected(true);
            this.numberRegionText = itemView.findViewById(R.id.numberRegionText);
            this.dateText = itemView.findViewById(R.id.dateText);
            this.durationText = itemView.findViewById(R.id.duration);
            this.callLogItemLayout = itemView.findViewById(R.id.callLogItemLayout);
        }
    }

    public CallLogViewHolder makeItemViewWithItem(@NonNull final CallLogViewHolder viewHolder, CallLogItem item) {
        viewHolder.callLogItemLayout.setBackgroundResource(AppVariantUtil.getCallLogBtnGroupBackground());

        viewHolder.numberOrNameText.setText(item.getNumberOrName());
        // The normal colour is set before the type check. A reused row that showed a missed call
        // in red therefore gets its colour back.
        viewHolder.numberOrNameText.setTextColor(context.getResources().getColor(AppVariantUtil.getCallLogItem_TextColor(), null));

        viewHolder.numberRegionText.setText(item.getNumberRegion());
        viewHolder.numberRegionText.setTextColor(context.getResources().getColor(AppVariantUtil.getCallLogItem_RegionTextColor(), null));

        // Day/month/year, two spaces, then 24-hour time, formatted with the US locale.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy  HH:mm", Locale.US);
        viewHolder.dateText.setText(formatter.format(item.getDate()));

        // Restores the check from the selection list; otherwise a reused row would keep the
        // previous item's check.
        viewHolder.selectImg.setChecked(selectedItem != null && selectedItem.contains(item));
        if (isEditing) {
            viewHolder.selectImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectImg.setVisibility(View.GONE);
        }

        // The type string picks the icon. Missed calls get red text and no duration, while
        // incoming and outgoing calls show the duration text.
        if (item.getType().equals("misscall")) {
            viewHolder.typeImg.setImageResource(R.drawable.icon_misscall);

            viewHolder.numberOrNameText.setTextColor(Color.RED);
            viewHolder.durationText.setVisibility(View.GONE);
        } else if (item.getType().equals("incall")) {
            viewHolder.typeImg.setImageResource(R.drawable.icon_incall);

            viewHolder.durationText.setVisibility(View.VISIBLE);
            viewHolder.durationText.setText(item.getDuration());
        } else if (item.getType().equals("outcall")) {
            viewHolder.typeImg.setImageResource(R.drawable.icon_outcall);
            viewHolder.durationText.setVisibility(View.VISIBLE);
            viewHolder.durationText.setText(item.getDuration());
        }
        return viewHolder;
    }
}
