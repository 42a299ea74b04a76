/*
 * Binds a list of EnquiryDetails to eSIM cards in a RecyclerView and styles each card by its rate
 * plan code. onCreateViewHolder inflates a card, stores its title and icon views in an
 * EsimViewHolder and sends clicks to the activity. onBindViewHolder then resets and restyles those
 * stored views for each position. Both public fields are set from outside and must be non-null
 * before the list is shown.
 */
package com.prilenor.app.activity.esim;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilenor.app.R;
import com.prilenor.app.http.json.dto.EnquiryDetails;

import java.util.ArrayList;

import display.ScreenUtils;

public final class EsimPlanAdapter extends RecyclerView.Adapter {

    /**
     * Receives every card click, so it must implement View.OnClickListener; the clicked card's tag
     * holds its EnquiryDetails.
     */
    public MyAccountESIMActivity activity;
    public ArrayList<EnquiryDetails> plans;

    @Override
    public int getItemCount() {
        // Throws if plans has not been assigned yet, because there is no null check.
        return this.plans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder value, int position) {
        EsimViewHolder holder = (EsimViewHolder) value;
        try {
            EnquiryDetails detail = this.plans.get(position);
            View itemView = holder.itemView;
            ImageView iconView = holder.iconView;
            TextView titleText = holder.titleText;

            // The tag lets the single shared click listener tell which plan was tapped.
            itemView.setTag(detail);
            titleText.setText(detail.getNickname());
            // Holders are recycled, so visibility is restored here in case this holder last showed
            // the add card, which hides the title.
            titleText.setVisibility(View.VISIBLE);

            // The cast assumes the icon sits inside a LinearLayout; any other parent throws, and
            // the catch below swallows it.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            // The 4 dp margin is reapplied on every bind because the empty-code case drops it to 0
            // on the same recycled holder.
            params.topMargin = ScreenUtils.dpToPx(4);
            iconView.setLayoutParams(params);

            String ratePlanCode = detail.getRatePlanCode();
            // A null code matches no case and so gets the generic watch look of the default case.
            switch (ratePlanCode == null ? "null" : ratePlanCode) {
                case "MRP0001633": // MRP0001633: Samsung Watch
                    itemView.setBackgroundResource(R.drawable.bg_esim_samsung);
                    iconView.setImageResource(R.drawable.ic_esim_samsung_watch);
                    titleText.setTextColor(Color.parseColor("#0B4AA0"));
                    break;
                case "MRP0001622": // MRP0001622: Apple Watch
                    itemView.setBackgroundResource(R.drawable.bg_esim_apple);
                    iconView.setImageResource(R.drawable.ic_esim_apple_watch);
                    titleText.setTextColor(Color.BLACK);
                    break;
                case "": // Add a new eSIM
                    itemView.setBackgroundResource(R.drawable.bg_esim_watch);
                    iconView.setImageResource(R.drawable.ic_esim_add);
                    titleText.setText("");
                    titleText.setVisibility(View.GONE);
                    // With the title gone, the icon loses its offset; the next bind of this holder
                    // restores both the offset and the title.
                    params.topMargin = ScreenUtils.dpToPx(0);
                    iconView.setLayoutParams(params);
                    break;
                default:
                    itemView.setBackgroundResource(R.drawable.bg_esim_watch);
                    iconView.setImageResource(R.drawable.ic_esim_watch);
                    titleText.setTextColor(Color.parseColor("#FAB915"));
                    break;
            }
        } catch (Exception e) {
            // A failure while binding is only printed, so the card can keep part of the styling
            // from its previous use.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attach set to false gives the root layout params without
        // adding it; RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nw_myaccount_esim_item, parent, false);

        // The inflated params are then replaced so the card wraps its content in both directions.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        EsimViewHolder viewHolder = new EsimViewHolder(view);
        // onBindViewHolder reads only these stored views and never looks them up again.
        viewHolder.titleText = (TextView) view.findViewById(R.id.watch_name_txt);
        viewHolder.iconView = (ImageView) view.findViewById(R.id.watch_img);
        viewHolder.itemView.setOnClickListener(activity);
        return viewHolder;
    }
}
