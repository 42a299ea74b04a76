/*
 * Handles taps on the account screen. One listener class serves several views, and the action code
 * given at construction picks what onClick does. Action 0 dials the customer-service number from
 * the view model. Actions 1 and 2 open account information. Action 3 checks a date stored in the
 * tapped view's tag. Any other code hands AccountInvoker action 1 to
 * CustomerServiceHelper.runAction.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.prilenor.app.R;
import com.prilenor.app.v3.ui.account.MyAccountFragment;

import advert.ConExpBottomSheet;
import app.vas.CommonUtils;
import app.helper.CustomerServiceHelper;
import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavController;

import java.time.LocalDate;
import java.time.chrono.ChronoLocalDate;

import dates.DateHelper;

public final class AccountClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value above 3 falls to the default branch.
     */
    public final int action;
    public final MyAccountFragment fragment;

    public AccountClickListener(MyAccountFragment myAccountFragment, int action) {
        this.action = action;
        this.fragment = myAccountFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MyAccountFragment myAccountFragment = this.fragment;
        switch (action) {
            case 0:
                Context requireContext = myAccountFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                CustomerServiceHelper.dial(requireContext, myAccountFragment.getViewModel().app.getTelx());
                return;
            case 1:
                CommonUtils.findNavController(myAccountFragment).navigate(R.id.navigation_accountinformation, null, null);
                return;
            case 2:
                CommonUtils.findNavController(myAccountFragment).navigate(R.id.navigation_accountinformation, null, null);
                return;
            case 3:
                // The tag is read at click time, so whoever binds the view must set it first; a
                // null tag makes the tap do nothing at all.
                Object tag = view.getTag();
                if (tag != null) {
                    String date = tag.toString();
                    if (date.length() != 0) {
                        boolean expired = false;
                        try {
                            // Expired means strictly before today, so a date equal to today still
                            // counts as valid and leads to navigation.
                            expired = LocalDate.parse(date, DateHelper.formatter()).isBefore((ChronoLocalDate) DateHelper.toChronoDate(LocalDate.now()));
                        } catch (Exception e) {
                            // an unparseable date counts as not expired
                        }
                        if (!expired) {
                            NavController navController = CommonUtils.findNavController(myAccountFragment);
                            Object currentTag = view.getTag();
                            String dateArg;
                            // The tag is read a second time for the argument, and an empty string
                            // is passed if it has become null in between.
                            if (currentTag == null || (dateArg = currentTag.toString()) == null) {
                                dateArg = "";
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("date", dateArg);
                            navController.navigate(R.id.action_to_con_exp, bundle, null);
                            return;
                        }
                    }
                    // Reached for an expired date and also for an empty tag string, so both cases
                    // show the bottom sheet instead of navigating.
                    new ConExpBottomSheet().show(myAccountFragment.requireActivity().getSupportFragmentManager(), "dialog_conExp_bottom_sheet");
                }
                return;
            default:
                CustomerServiceHelper.runAction(new AccountInvoker(myAccountFragment, 1));
                return;
        }
    }
}
