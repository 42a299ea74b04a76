/*
 * Turns clicks on home screen views into navigation, either to a NavController destination or to a
 * web page opened through the customer service helper. The fragment and kind are fixed at
 * construction. For the top-up kinds the clicked view's tag carries the usage data that is passed
 * on, and a click on a view with no tag does nothing.
 */
package app.callbacks;

import android.view.View;

import com.prilenor.app.ActionToDataUsage;
import com.prilenor.app.ActionToTopup;
import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.v3.model.DataUsage;
import com.prilenor.app.v3.ui.home.HomeFragment;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavController;
import app.helper.CustomerServiceHelper;
import app.vas.CommonUtils;

/**
 * The kind picks which home screen destination a click opens.
 * 0 the local data page, 1 and 2 the HK and China top-up, 3 the QR code, 5 the HK usage details,
 * any other the VAS page.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the click branch; the class comment gives the mapping.
     */
    public final int kind;
    /**
     * The home screen used for navigation, for strings and, for kind 5, for its binding.
     */
    public final HomeFragment fragment;

    public ClickHandler(HomeFragment homeFragment, int kind) {
        this.kind = kind;
        this.fragment = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object second = null;
        HomeFragment homeFragment = this.fragment;
        switch (kind) {
            case 0:
                // Opens the local data account page with a null third argument, where the VAS
                // branch passes a title string.
                CustomerServiceHelper.openWebPage(homeFragment, "https://m.carrier.example/myaccount.jhtml?content=LocalData&clickselect=&showApiCode=", null);
                return;
            case 1:
                // The tag is expected to be a Pair of usages. Its first and second values are each
                // passed only when they are DataUsage, so a tag that is not a Pair still
                // navigates, with both usages null. Example: Pair(usage, null) gives the HK top-up
                // that usage and null.
                if (view.getTag() != null) {
                    Object tag = view.getTag();
                    Pair keyValuePair = tag instanceof Pair ? (Pair) tag : null;
                    NavController findNavController = CommonUtils.findNavController(homeFragment);
                    String string = homeFragment.getString(R.string.nw_account_hk_topup);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    DataUsage dataUsage = (keyValuePair != null ? keyValuePair.getFirst() : null) instanceof DataUsage ? (DataUsage) (keyValuePair != null ? keyValuePair.getFirst() : null) : null;
                    if (keyValuePair != null) {
                        second = keyValuePair.getSecond();
                    }
                    findNavController.navigate(new ActionToTopup(string, "hk", dataUsage, second instanceof DataUsage ? (DataUsage) second : null));
                    return;
                }
                return;
            case 2:
                if (view.getTag() != null) {
                    // Unlike kind 1, the tag here is the single DataUsage itself. Any other tag
                    // object yields a null usage, and the region is always 'china'.
                    NavController findNavController2 = CommonUtils.findNavController(homeFragment);
                    String string2 = homeFragment.getString(R.string.nw_account_china_topup);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    Object tag2 = view.getTag();
                    findNavController2.navigate(new ActionToTopup(string2, "china", tag2 instanceof DataUsage ? (DataUsage) tag2 : null, null));
                    return;
                }
                return;
            case 3:
                // Opens the QR code destination with no arguments.
                CommonUtils.findNavController(homeFragment).navigate(R.id.navigation_qrcode, null, null);
                return;
            case 5: {
                // The HK circle: its details with the HK and VAS usage that the HK top-up button's
                // tag holds (HomeUsageCollector sets it); nothing before any usage is shown.
                Object tag = homeFragment.binding != null ? homeFragment.binding.shareButton.getTag() : null;
                if (tag instanceof Pair) {
                    Object usage = ((Pair) tag).getFirst();
                    Object vas = ((Pair) tag).getSecond();
                    CommonUtils.findNavController(homeFragment).navigate(new ActionToDataUsage(
                            usage instanceof DataUsage ? (DataUsage) usage : null, vas instanceof DataUsage ? (DataUsage) vas : null));
                }
                return;
            }
            default:
                // Non-English locales use the account path without the /eng/ segment, and English
                // uses the /eng/ path. The VAS string is passed as the third argument.
                CustomerServiceHelper.openWebPage(homeFragment, String.format(NWApplication.isNotEnglish() ? "https://%s/myaccount.jhtml?content=vas&clickselect=&devicetype=2" : "https://%s/eng/myaccount.jhtml?content=vas&clickselect=&devicetype=2", "m.carrier.example"), homeFragment.getString(R.string.nw_account_vas));
                return;
        }
    }
}
