/*
 * Feeds a RecyclerView with up to four usage cards. visibleTypes holds one view type per position
 * (0 voice usage, 1 bill, 2 renewal, any other value reset password), and getItemCount and
 * getItemViewType read it directly. onCreateViewHolder inflates the matching card layout, checks
 * the children it needs and wraps a typed binding in a BindingViewHolder. onBindViewHolder casts
 * that binding back by the same type and fills it from usageData. None of the setters notifies the
 * adapter, so a change shows only on a later rebind.
 */
package app.callbacks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.advert.ClickHandler;
import app.binding.CardTextBinding;
import app.binding.CardTwoTextBinding;
import app.binding.ProgressCardBinding;
import app.binding.ResetPasswordCardBinding;
import kotlin.jvm.internal.Intrinsics;
import app.helper.AppHelper;
import logging.AppLogger;
import app.vas.BindingViewHolder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import kotlin.collections.CollectionsKt;

import com.prilenor.app.R;
import com.prilenor.app.v3.model.RenewSummary;
import com.prilenor.app.v3.model.UsageData;

import java.util.List;

public final class UsageAdapter extends RecyclerView.Adapter {

    public final HomeCallback listener;
    public UsageData usageData;

    public String dateLabel;
    public String planLabel;

    /**
     * Full set of view types in display order; it is also the starting visibleTypes, so all four
     * cards show until setVisibleTypes narrows the list.
     */
    public final List viewTypes = CollectionsKt.listOf(new Integer[]{0, 1, 2, 3});
    /**
     * One view type per adapter position; its size is the item count. Entries other than 0, 1 and
     * 2 all fall to the reset password card in both create and bind.
     */
    public List visibleTypes;

    public UsageAdapter(HomeCallback callback) {
        this.listener = callback;
        this.visibleTypes = viewTypes;
    }

    /** The card types shown, in order (HomeUsageCollector drops those without data). */
    public final void setVisibleTypes(List types) {
        // The list is kept by reference, so later changes the caller makes to it change what the
        // adapter reports.
        this.visibleTypes = types;
    }

    public final void setUsageData(UsageData usageData) {
        // Read on each bind; null is treated as no data rather than skipped, so cards bind with
        // null summaries or keep their current text.
        this.usageData = usageData;
    }

    public final void setPlanLabel(String planLabel) {
        this.planLabel = planLabel;
    }

    @Override
    public final int getItemCount() {
        return visibleTypes.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions map to types through the list; with visibleTypes [0, 2], position 1 yields
        // type 2, the renewal card.
        return ((Number) visibleTypes.get(position)).intValue();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast below depends on the holder having been created for the same type that
        // getItemViewType now returns for this position.
        Intrinsics.checkNotNullParameter(holder, "holder");
        BindingViewHolder bindingHolder = (BindingViewHolder) holder;

        ViewBinding b = bindingHolder.binding;

        // The root view carries its view type as an Integer tag, so code that only has the view
        // can recover which card it belongs to.
        b.getRoot().setTag(Integer.valueOf(this.getItemViewType(position)));

        int itemType = this.getItemViewType(position);

        switch (itemType) {
            case 0: {
                ProgressCardBinding voiceInfo = (ProgressCardBinding) b;
                try {
                    UsageData usage = this.usageData;
                    // A null usageData sends null to the binder. Any exception thrown while
                    // binding is logged with its message, and the card is left as it was instead
                    // of crashing the list.
                    AppHelper.bindVoiceSummary(voiceInfo, usage != null ? usage.getVoiceSummary() : null);
                } catch (Exception e) {
                    AppLogger logger = AppLogger.INSTANCE;
                    AppLogger.logException(String.valueOf(e.getMessage()), e);
                }
                return;
            }
            case 1: {
                CardTwoTextBinding cardTwoText = (CardTwoTextBinding) b;
                try {
                    UsageData usage = this.usageData;
                    // Same pattern as the voice card, using the bill summary.
                    AppHelper.bindBillSummary(cardTwoText, usage != null ? usage.getBillSummary() : null);
                } catch (Exception e) {
                    AppLogger logger2 = AppLogger.INSTANCE;
                    AppLogger.logException(String.valueOf(e.getMessage()), e);
                }
                return;
            }
            case 2: {

                CardTextBinding cardTextBinding = (CardTextBinding) b;
                UsageData usage = this.usageData;

                // The renewal card sets its text only when both usageData and its renew summary
                // exist; otherwise the layout text, or the text of a recycled holder, stays.
                if (usage != null) {
                    RenewSummary renewSummary = usage.getRenewSummary();
                    if (renewSummary != null) {
                        cardTextBinding.textView.setText(renewSummary.getServiceName());
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                // The reset password card binds no data; only the shared tag above is set.
                ResetPasswordCardBinding resetCard = (ResetPasswordCardBinding) b;
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BindingViewHolder viewHolder;
        // Inflates the layout for viewType without attaching it, looks up the children the card
        // needs in a fixed order, and throws a NullPointerException naming the first missing one.
        // Every path that builds a binding leaves the switch by break, so reaching the end of a
        // case means a lookup failed.
        Intrinsics.checkNotNullParameter(parent, "parent");

        // Id reported when a required child view is missing
        int missingId = R.id.text_title;

        ViewBinding binding;

        switch (viewType) {
            case 0: {
                // Voice card: nine children are checked, and seven views, the root card included,
                // go into ProgressCardBinding.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_usage_voice, parent, false);
                AppCompatImageView arrowRight = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.arrow_right);
                if (arrowRight != null) {
                    // missingId2 holds the id of the lookup in progress among the first three
                    // checks, and the matching else branch copies it into missingId; for example,
                    // a missing progress_horizontal reports progress_horizontal.
                    int missingId2 = R.id.progress_horizontal;
                    ProgressBar progressHorizontal = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_horizontal);
                    if (progressHorizontal != null) {
                        missingId2 = R.id.text_call_plan_total;
                        AppCompatTextView textCallPlanTotal = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_call_plan_total);
                        if (textCallPlanTotal != null) {
                            missingId2 = R.id.text_call_used;
                            AppCompatTextView textCallUsed = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_call_used);
                            if (textCallUsed != null) {
                                // If text_title is missing, missingId still holds its starting
                                // value text_title, which is why nothing is assigned before this
                                // lookup.
                                AppCompatTextView textTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_title);
                                if (textTitle != null) {
                                    // From here on, missingId is set before each lookup, so a
                                    // failing check falls straight to the throw with the right id
                                    // and needs no else branch.
                                    missingId = R.id.text_unit;
                                    AppCompatTextView textUnit = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_unit);
                                    if (textUnit != null) {
                                        missingId = R.id.text_unitTotal;
                                        AppCompatTextView textUnitTotal = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_unitTotal);
                                        if (textUnitTotal != null) {
                                            missingId = R.id.txt_voice_due;
                                            AppCompatTextView txtVoiceDue = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.txt_voice_due);
                                            if (txtVoiceDue != null) {
                                                missingId = R.id.view_voice_minute;
                                                ConstraintLayout viewVoiceMinute = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.view_voice_minute);
                                                if (viewVoiceMinute != null) {
                                                    CardView cardView = (CardView) view;
                                                    // The arrow, title and minute container are only
                                                    // required, not kept; the root card, the progress
                                                    // bar and five text views form the binding.
                                                    binding = new ProgressCardBinding(cardView, progressHorizontal, textCallPlanTotal, textCallUsed, textUnit, textUnitTotal, txtVoiceDue);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                missingId = missingId2;
                            }
                        } else {
                            missingId = missingId2;
                        }
                    } else {
                        missingId = missingId2;
                    }
                } else {
                    missingId = R.id.arrow_right;
                }
                // getResourceName turns the numeric id into its full resource name for the
                // message.
                String resourceId = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
            }
            case 1: {
                // Bill card: arrow_right, text_bill, text_bill_date and text_title must all be
                // present.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_usage_bill, parent, false);
                AppCompatImageView arrowRight = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.arrow_right);
                if (arrowRight != null) {
                    int missingId2 = R.id.text_bill;
                    AppCompatTextView bill = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_bill);
                    if (bill != null) {
                        missingId2 = R.id.text_bill_date;
                        AppCompatTextView textBillDate = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_bill_date);
                        if (textBillDate != null) {
                            // A missing text_title here, and in the renewal and reset password
                            // cards, is reported through the starting text_title value of
                            // missingId.
                            AppCompatTextView textTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_title);
                            if (textTitle != null) {
                                CardView cardTwoText = (CardView) view;
                                // The bill amount goes to the title and the cut-off date to the subtitle (AppHelper.bindBillSummary).
                                binding = new CardTwoTextBinding(cardTwoText, textBillDate, bill);
                                break;
                            }
                        } else {
                            missingId = missingId2;
                        }
                    } else {
                        missingId = missingId2;
                    }
                } else {
                    missingId = R.id.arrow_right;
                }
                String resourceId = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
            }
            case 2: {

                // Renewal card: text_plan is the only child kept, and bind writes the service name
                // into it.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_renewal, parent, false);

                AppCompatImageView arrowRight = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.arrow_right);
                if (arrowRight != null) {
                    AppCompatTextView textPlan = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_plan);
                    if (textPlan != null) {
                        AppCompatTextView textTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_title);
                        if (textTitle != null) {
                            CardView text = (CardView) view;
                            binding = new CardTextBinding(text, textPlan);
                            break;
                        }
                    } else {
                        missingId = R.id.text_plan;
                    }
                } else {
                    missingId = R.id.arrow_right;
                }
                String resourceId = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
            }
            default: {

                // Reset password card: arrow and title are required, but only the root card goes
                // into the binding.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_reset_password, parent, false);
                AppCompatImageView arrowRight = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.arrow_right);

                if (arrowRight != null) {
                    AppCompatTextView textTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_title);
                    if (textTitle != null) {
                        CardView cardTextTile = (CardView) view;
                        binding = new ResetPasswordCardBinding(cardTextTile);
                        break;
                    }
                } else {
                    missingId = R.id.arrow_right;
                }
                String resourceId = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
            }
        }

        // binding is always assigned at this point, since every path that does not break throws.
        viewHolder = new BindingViewHolder(binding);

        // Every card gets the same kind of click listener, built from the adapter with mode 3,
        // once per holder rather than on each bind.
        viewHolder.binding.getRoot().setOnClickListener(new ClickHandler(this, 3));
        return viewHolder;
    }

}
