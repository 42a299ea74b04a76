/*
 * Runs one deferred UI action, chosen by kind, when it is invoked as a Kotlin Function0, and
 * always returns Unit. Kind 0 routes a web link string to an account screen through the fragment's
 * NavController. Kind 2 derives an action bar title for a web page fragment from its page title.
 * Kind 3 starts the QR code activity with an intent, and any other kind replaces the advertisement
 * dialog. The three fields are fixed at construction and read only by invoke, so the caller must
 * pair each kind with the target and arg types that its branch casts to.
 */
package app.callbacks;

import app.advert.AdDialogFragment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import app.camera.AppUtils;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import androidx.navigation.NavController;
import display.ScreenUtils;
import app.helper.CustomerServiceHelper;
import kotlin.text.StringsKt;
import app.vas.CommonUtils;

import android.content.Intent;
import android.os.BaseBundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.prilenor.app.ActionToTopup;
import com.prilenor.app.R;
import com.prilenor.app.activity.account.UserQrCodeActivity;
import com.prilenor.app.http.dto.LandingBean;
import com.prilenor.app.v3.ui.webview.WebV3Fragment;
import com.prilenor.app.view.ProgressWebView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dispatches on kind, and kind fixes the types of target and arg. A kind paired with other types
 * fails with ClassCastException in invoke. Any kind other than 0, 2 and 3 falls to the
 * advertisement dialog branch. (The merged class's navigator and OkHttp kinds 1, 4, 5 and 6 are
 * left out: nothing constructs them.)
 */
public final class ActionTask implements Function0 {
    /**
     * Selects the branch of invoke; it is set once by a constructor.
     */
    public final int kind;
    /**
     * The receiver of the action: a Fragment for kind 0, a WebV3Fragment for kind 2, an Intent for
     * kind 3 and an ad bean for any other kind.
     */
    public final Object target;
    /**
     * The input of the action: a link for kind 0, a page title that may be null for kind 2, and
     * the activity for kind 3 and for the dialog branch.
     */
    public final Object arg;

    /**
     * Builds the title action for kind 2; a null title makes invoke change nothing.
     */
    public ActionTask(WebV3Fragment fragment, String title) {
        this.kind = 2;
        this.target = fragment;
        this.arg = title;
    }

    /**
     * The parameter order is arg, then kind, then target, which is not the order the fields are
     * declared in.
     */
    public ActionTask(Object arg, int kind, Object target) {
        this.kind = kind;
        this.arg = arg;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        Object arg = this.arg;
        AdDialogFragment existingDialog = null;
        // Every branch returns Unit; the result only satisfies the Function0 contract.
        switch (kind) {
            case 0: {
                String link = (String) arg;
                Fragment fragment = (Fragment) target;
                // Matching is case sensitive and finds the substring anywhere in the link. A link
                // that names the vasplan content opens the HK top-up with the HK top-up string as
                // its title and both usage arguments null.
                if (StringsKt.contains((CharSequence) link, (CharSequence) "direct_jump_app=myaccount&jump_content=vasplan", false)) {
                    NavController findNavController = CommonUtils.findNavController(fragment);
                    String string = fragment.getString(R.string.nw_account_hk_topup);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    findNavController.navigate(new ActionToTopup(string, "hk", null, null));
                } else if (!StringsKt.contains((CharSequence) link, (CharSequence) "direct_jump_app=myaccount&jump_content=personlinfo", false) && !StringsKt.contains((CharSequence) link, (CharSequence) "direct_jump_app=myaccount&jump_content=myserviceplan", false) && !StringsKt.contains((CharSequence) link, (CharSequence) "direct_jump_app=myaccount&jump_content=commitment_period", false)) {
                    CommonUtils.findNavController(fragment).navigate(R.id.navigation_myaccount2, null, null);
                } else {
                    CommonUtils.findNavController(fragment).navigate(R.id.navigation_myaccount2, null, null);
                }
                return unit;
            }
            case 2: {
                WebV3Fragment webV3Fragment = (WebV3Fragment) target;
                String title = (String) arg;
                BaseBundle arguments = webV3Fragment.getArguments();
                // A non-empty title in the fragment's arguments wins: the whole derivation is
                // skipped and the action bar is left as it is. The page title is used only when
                // the bundle is missing, the key is missing or the stored string is empty.
                if ((arguments != null ? arguments.getString("title") : null) == null || arguments.getString("title").length() == 0) {
                    var previewStream = webV3Fragment.binding;
                    if (previewStream != null) {
                        ((ProgressWebView) previewStream.webView).getUrl();
                    }
                    // A null page title leaves both the action bar and the screen title untouched.
                    if (title != null) {
                        Locale locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                        String lowerCase = title.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                        // The title is lowercased with the default locale, so 'Flex-Mobile' also
                        // matches. It is then set as it was received, skipping the cleanup below.
                        if (lowerCase.equals("flex-mobile")) {
                            FragmentActivity activity = webV3Fragment.getActivity();
                            AppCompatActivity compatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
                            if (compatActivity != null) {
                                ActionBar supportActionBar = compatActivity.getSupportActionBar();
                                if (supportActionBar != null) {
                                    supportActionBar.setTitle(title);
                                }
                            }
                        } else {
                            // Five resource strings are removed from the title in order: every
                            // occurrence of each of the four skip strings, then the app name, but
                            // only where it follows ' - '.
                            String appName = webV3Fragment.getString(R.string.app_name);
                            Intrinsics.checkNotNullExpressionValue(appName, "getString(...)");
                            String homeSkip = webV3Fragment.getString(R.string.web_title_home_skip);
                            Intrinsics.checkNotNullExpressionValue(homeSkip, "getString(...)");
                            String homeSkipAlt = webV3Fragment.getString(R.string.web_title_home_skip2);
                            Intrinsics.checkNotNullExpressionValue(homeSkipAlt, "getString(...)");
                            String secondHomeSkip = webV3Fragment.getString(R.string.web_title_home2_skip);
                            Intrinsics.checkNotNullExpressionValue(secondHomeSkip, "getString(...)");
                            String secondHomeSkipAlt = webV3Fragment.getString(R.string.web_title_home2_skip2);
                            Intrinsics.checkNotNullExpressionValue(secondHomeSkipAlt, "getString(...)");
                            String replace = StringsKt.contains((CharSequence) title, (CharSequence) homeSkip, false) ? StringsKt.replace(title, homeSkip, "", false) : title;
                            if (StringsKt.contains((CharSequence) replace, (CharSequence) homeSkipAlt, false)) {
                                replace = StringsKt.replace(replace, homeSkipAlt, "", false);
                            }
                            if (StringsKt.contains((CharSequence) replace, (CharSequence) secondHomeSkip, false)) {
                                replace = StringsKt.replace(replace, secondHomeSkip, "", false);
                            }
                            if (StringsKt.contains((CharSequence) replace, (CharSequence) secondHomeSkipAlt, false)) {
                                replace = StringsKt.replace(replace, secondHomeSkipAlt, "", false);
                            }
                            // The check looks for the bare app name, but the replacement removes '
                            // - ' plus the name, so an app name at the very start of the title
                            // stays. Example with app name X: 'Plans - Shop - X' becomes 'Plans -
                            // Shop'.
                            if (StringsKt.contains((CharSequence) replace, (CharSequence) appName, false)) {
                                replace = StringsKt.replace(replace, " - " + appName, "", false);
                            }
                            // Splits on a space-hyphen-space separator. With no match the whole
                            // string is the single part; otherwise the parts are the text between
                            // matches plus the tail. 'Plans - Shop' gives ['Plans', 'Shop'], while
                            // a hyphen without spaces, as in 'e-Shop', does not split.
                            Pattern pattern = Pattern.compile(" [-] ");
                            Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                            Matcher matcher = pattern.matcher(replace);
                            List split;
                            if (!matcher.find()) {
                                split = CollectionsKt.listOf(replace.toString());
                            } else {
                                ArrayList parts = new ArrayList<>(10);
                                int start = 0;
                                do {
                                    parts.add(replace.subSequence(start, matcher.start()).toString());
                                    start = matcher.end();
                                } while (matcher.find());
                                parts.add(replace.subSequence(start, replace.length()).toString());
                                split = parts;
                            }
                            List trimmed;
                            // Drop trailing empty parts
                            dropTrailingEmpty:
                            {
                                if (!split.isEmpty()) {
                                    // Walks back from the end to the last non-empty part. After
                                    // previous(), nextIndex() is that part's index, so take keeps
                                    // it and everything before it. ['A', 'B', ''] keeps ['A',
                                    // 'B'], and a list of only empty parts, as from an empty
                                    // title, becomes an empty list.
                                    ListIterator listIterator = split.listIterator(split.size());
                                    while (listIterator.hasPrevious()) {
                                        if (((String) listIterator.previous()).length() != 0) {
                                            trimmed = CollectionsKt.take((Iterable) split, listIterator.nextIndex() + 1);
                                            break dropTrailingEmpty;
                                        }
                                    }
                                }
                                trimmed = CollectionsKt.emptyList();
                            }
                            String[] titleParts = (String[]) ((Collection) trimmed).toArray(new String[0]);
                            int length = titleParts.length;
                            AppLogger appLogger = AppLogger.INSTANCE;
                            AppLogger.log("web title length=" + length);
                            // Four or more parts always use the second one: 'A - B - C - D' shows
                            // 'B'.
                            if (length > 3) {
                                String barTitle = titleParts[1];
                                FragmentActivity activity = webV3Fragment.getActivity();
                                AppCompatActivity compatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
                                if (compatActivity != null) {
                                    ActionBar supportActionBar = compatActivity.getSupportActionBar();
                                    if (supportActionBar != null) {
                                        supportActionBar.setTitle(barTitle);
                                    }
                                }
                            } else if (length > 2) {
                                String serviceTitle = webV3Fragment.getString(R.string.webview_title_service);
                                Intrinsics.checkNotNullExpressionValue(serviceTitle, "getString(...)");
                                // With exactly three parts the second part is used, unless the
                                // cleaned title starts with the phone directory name and not with
                                // the service title; then the first part is used. The service
                                // check comes first, so it wins when both prefixes match.
                                String barTitle = StringsKt.startsWith(replace, serviceTitle, false) ? titleParts[1] : StringsKt.startsWith(replace, webV3Fragment.getString(R.string.nw_home_name_item_phonedb), false) ? titleParts[0] : titleParts[1];
                                FragmentActivity activity = webV3Fragment.getActivity();
                                AppCompatActivity compatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
                                if (compatActivity != null) {
                                    ActionBar supportActionBar = compatActivity.getSupportActionBar();
                                    if (supportActionBar != null) {
                                        supportActionBar.setTitle(barTitle);
                                    }
                                }
                            } else if (length > 1) {
                                // With two parts the same phone directory rule picks the first
                                // part, and any other title picks the second: 'Plans - Shop' shows
                                // 'Shop'.
                                String barTitle = StringsKt.startsWith(replace, webV3Fragment.getString(R.string.nw_home_name_item_phonedb), false) ? titleParts[0] : titleParts[1];
                                FragmentActivity activity = webV3Fragment.getActivity();
                                AppCompatActivity compatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
                                if (compatActivity != null) {
                                    ActionBar supportActionBar = compatActivity.getSupportActionBar();
                                    if (supportActionBar != null) {
                                        supportActionBar.setTitle(barTitle);
                                    }
                                }
                            } else {
                                // Zero or one part sets the cleaned title itself, which is empty
                                // when nothing was left after the removals.
                                FragmentActivity activity = webV3Fragment.getActivity();
                                AppCompatActivity compatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
                                if (compatActivity != null) {
                                    ActionBar supportActionBar = compatActivity.getSupportActionBar();
                                    if (supportActionBar != null) {
                                        supportActionBar.setTitle(replace);
                                    }
                                }
                            }
                        }
                        // Runs after the action bar update on both the flex-mobile path and the
                        // cleaned path, and passes the original, uncleaned title. Titles that
                        // start with 'http' (a case-sensitive check) are not passed on.
                        if (!StringsKt.startsWith(title, "http", false)) {
                            ScreenUtils.setTitle(webV3Fragment, title);
                        }
                    }
                }
                return unit;
            }
            case 3: {
                // Here arg is the activity and target is the Intent; both are handed to the helper
                // together with the QR code activity class.
                FragmentActivity fragmentActivity = (FragmentActivity) arg;
                CustomerServiceHelper.startActivity(fragmentActivity, UserQrCodeActivity.class, (Intent) target);
                return unit;
            }
            default: {
                AppCompatActivity activity = (AppCompatActivity) arg;
                LandingBean.AdBean adBean = (LandingBean.AdBean) target;
                // A dialog already held under the tag is dismissed before the new one is added, so
                // repeated calls replace the advertisement dialog rather than stacking a second
                // one.
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                Fragment findFragmentByTag = supportFragmentManager.findFragmentByTag("AdvertisementDialog");
                if (findFragmentByTag instanceof AdDialogFragment) {
                    existingDialog = (AdDialogFragment) findFragmentByTag;
                }
                if (existingDialog != null) {
                    existingDialog.dismiss();
                }
                AdDialogFragment dialog = new AdDialogFragment();
                // The ad bean is carried in the dialog's arguments bundle under the
                // INTENT_DTO_DATA key.
                dialog.setArguments(AppUtils.toBundle(new Pair("INTENT_DTO_DATA", adBean)));
                // Added under the same tag searched above, so the next call can find and dismiss
                // it; the commit may follow a saved state.
                supportFragmentManager.beginTransaction().add(dialog, "AdvertisementDialog").commitAllowingStateLoss();
                return unit;
            }
        }
    }
}
