package com.prilenor.app.v3.ui.bill;

import shared.TextFormats;
import app.camera.UserExclusiveBinding;

import paybinding.BillPayBinding;

import producers.FactoryProducer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.r0_2;
import androidx.lifecycle.x0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import producers.FragmentOwnerLambda;

import com.bumptech.glide.c_2;
import com.prilenor.app.R;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.view.DebitNoteAdWebView;

import dc.k_2;
import dc.t_2;

import f4.i_2;

import logging.AppLogger;

import mc.w_2;

import app.dispatch.DispatchHolder;

import ob.d_2;
import ob.e_2;

import app.callbacks.ViewModelOwnerLambda;

import display.ScreenUtils;

import app.callbacks2.ToolbarHelper;

import app.bill.BillAdapter;
import app.bill.BillPayClickListener;
import app.bill.BillPayPhoneLoader;
import app.bill.BillItemHandler;
import app.bill.BillPayViewModel;

/**
 * Shows one bill: service number, due date, amount, an item list and two footer buttons.
 */
public final class BillPayFragment extends Fragment {

    public final x0_2 viewModel;

    public BillPayBinding binding;

    public BillAdapter adapter;

    public BillPayFragment() {
        FactoryProducer factoryProducer = new FactoryProducer(this, 24);
        FragmentOwnerLambda ownerProducer = new FragmentOwnerLambda(this, 27);
        d_2 store = c_2.C(e_2.NONE, new FragmentOwnerLambda(ownerProducer, 28));

        this.viewModel = i_2.d(this, t_2.a(BillPayViewModel.class), new ViewModelOwnerLambda(store, 24), new ViewModelOwnerLambda(store, 25), factoryProducer);
    }

    public final BillPayViewModel getViewModel() {
        return (BillPayViewModel) this.viewModel.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        k_2.e(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_bill_v3, container, false);
        // Lookup order is the footer and its two buttons first, then the rest of the root layout.
        // Any missing view raises with the id of the first one absent.
        int missingId = R.id.footer_view;
        View footerView = i_2.g(view, R.id.footer_view);
        lookup: {
            if (footerView != null) {
                // The footer buttons are searched inside footerView. Their id is tracked
                // separately and resolved with the footer's resources.
                int footerMissingId = R.id.button_check_usage;
                AppCompatButton checkUsageButton = (AppCompatButton) i_2.g(footerView, R.id.button_check_usage);
                if (checkUsageButton != null) {
                    footerMissingId = R.id.button_other_bill;
                    AppCompatButton otherBillButton = (AppCompatButton) i_2.g(footerView, R.id.button_other_bill);
                    if (otherBillButton != null) {
                        LinearLayout footerLayout = (LinearLayout) footerView;
                        UserExclusiveBinding footer = new UserExclusiveBinding(footerLayout, checkUsageButton,
                                otherBillButton, 15);
                        missingId = R.id.header_view;
                        View headerView = i_2.g(view, R.id.header_view);
                        if (headerView != null) {
                            AppCompatTextView headerText = (AppCompatTextView) headerView;
                            DispatchHolder header = new DispatchHolder(headerText, 12, headerText);
                            missingId = R.id.loading_progress_bar;
                            ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) i_2.g(view,
                                    R.id.loading_progress_bar);
                            if (progressBar != null) {
                                missingId = R.id.recycler_view;
                                RecyclerView recyclerView = (RecyclerView) i_2.g(view, R.id.recycler_view);
                                if (recyclerView != null) {
                                    missingId = R.id.text_pay_amount;
                                    AppCompatTextView payAmountText = (AppCompatTextView) i_2.g(view, R.id.text_pay_amount);
                                    if (payAmountText != null) {
                                        missingId = R.id.text_pay_amount_label;
                                        // The label must exist, but it is not kept in the binding.
                                        // The same applies to the date and service-number labels,
                                        // view_content and the ad web view.
                                        if ((AppCompatTextView) i_2.g(view, R.id.text_pay_amount_label) != null) {
                                            missingId = R.id.text_pay_date;
                                            AppCompatTextView payDateText = (AppCompatTextView) i_2.g(view,
                                                    R.id.text_pay_date);
                                            if (payDateText != null) {
                                                missingId = R.id.text_pay_date_label;
                                                if ((AppCompatTextView) i_2.g(view, R.id.text_pay_date_label) != null) {
                                                    missingId = R.id.text_svc_no;
                                                    AppCompatTextView serviceNumberText = (AppCompatTextView) i_2.g(view,
                                                            R.id.text_svc_no);
                                                    if (serviceNumberText != null) {
                                                        missingId = R.id.text_svc_no_label;
                                                        if ((AppCompatTextView) i_2.g(view, R.id.text_svc_no_label)
                                                                != null) {
                                                            missingId = R.id.txt_not_data;
                                                            AppCompatTextView noDataText = (AppCompatTextView) i_2.g(view,
                                                                    R.id.txt_not_data);
                                                            if (noDataText != null) {
                                                                missingId = R.id.view_content;
                                                                if ((NestedScrollView) i_2.g(view, R.id.view_content)
                                                                        != null) {
                                                                    missingId = R.id.webview_ad;
                                                                    // The ad web view is only checked for presence and
                                                                    // is not passed to the binding.
                                                                    if ((DebitNoteAdWebView) i_2.g(view,
                                                                            R.id.webview_ad) != null) {
                                                                        ConstraintLayout root;
                                                                        BillPayBinding binding = new BillPayBinding(
                                                                                root = (ConstraintLayout) view,
                                                                                footer, header, progressBar, recyclerView,
                                                                                payAmountText, payDateText,
                                                                                serviceNumberText, noDataText, 3);
                                                                        ToolbarHelper.prepare(binding);
                                                                        this.binding = binding;
                                                                        k_2.d(root, "getRoot(...)");
                                                                        return root;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached when the footer was complete but a later view is missing. It
                        // jumps to the final throw, which reports missingId.
                        break lookup;
                    }
                }
                // The footer was found, but one of its buttons is missing.
                String resourceName = footerView.getResources().getResourceName(footerMissingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // Reached when footer_view itself is absent, or when a view after the footer is missing.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding belongs to the view that was just destroyed. Code running after this point
        // must not read it.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        k_2.e(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ScreenUtils.trackScreen(this);
        AppLogger logger = AppLogger.INSTANCE;
        // Logs the raw item and amount before they are formatted below.
        AppLogger.log("item: " + (String) getViewModel().state.item.getValue() + ", " + getViewModel().amount);

        BillPayBinding binding = this.binding;
        k_2.b(binding);
        TextView txt2 = (AppCompatTextView) binding.txtSvcNo;
        User user = getViewModel().userLiveData.getUser();
        // With no user loaded, the text is set to null and the field shows empty.
        txt2.setText(user != null ? user.getPhone() : null);

        AppCompatTextView txt3 = (AppCompatTextView) binding.txtPayDate;
        // The same item value that is logged above is formatted here for the date field.
        CharSequence charSequence = TextFormats.format(6, (String) getViewModel().state.item.getValue());
        txt3.setText(charSequence);

        TextView balance = (AppCompatTextView) binding.txtPayAmount;
        String str = getViewModel().amount;
        // A null or blank amount is shown unchanged. Otherwise it is parsed as a float and
        // prefixed with "$": "12.5" gives "$12.5", and "40" gives "$40.0". A non-numeric amount
        // throws NumberFormatException here.
        balance.setText(str != null && str.trim().length() > 0 ? "$" + Float.parseFloat(str) : str);

        AppCompatTextView header = (AppCompatTextView) ((DispatchHolder) binding.header).secondary;
        header.setText(R.string.bill_details_month);

        // Listener index 0 serves the check-usage button and index 1 the other-bill button. Both
        // hold this fragment.
        UserExclusiveBinding footer = (UserExclusiveBinding) binding.footer;
        ((AppCompatButton) footer.buttonCheckUsage).setOnClickListener(new BillPayClickListener(this, 0));
        ((AppCompatButton) footer.buttonOtherBill).setOnClickListener(new BillPayClickListener(this, 1));

        RecyclerView rv = (RecyclerView) binding.recyclerView;
        // Throws IllegalStateException if the fragment is not attached. The returned context is
        // not used.
        this.requireContext();
        rv.setLayoutManager(new LinearLayoutManager(1));

        BillAdapter adapter = new BillAdapter(new BillItemHandler(this, 0));
        // Kept in a field as well as set on the list.
        this.adapter = adapter;
        rv.setAdapter(adapter);

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        k_2.d(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // Launched on the view's lifecycle owner, because the binding and adapter it fills belong
        // to this view.
        w_2.n(r0_2.e(viewLifecycleOwner), null, new BillPayPhoneLoader(this, null, 1), 3);
    }

}
