/*
 * Static helpers for the home and detail screens. They fill title bars, cards and a circular usage
 * gauge from account models, show prompt and confirm dialogs, draw QR bitmaps, and open links in a
 * browser or Custom Tab. Usage values arrive as strings that hold a number and a unit:
 * AppUtils.valuePart and unitPart split them, the Kotlin parse helpers turn bad numbers into
 * defaults, and 999999 is the cap that marks an unlimited plan. No state is kept between calls.
 * bindUserInfo hands on to setWelcomeTitle when it is given a title bar.
 */
package app.helper;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.graphics.drawable.DrawableKt;

import app.camera.AppUtils;

import app.binding.CardTwoTextBinding;
import app.binding.ProgressCardBinding;
import app.binding.ScreenDetailBinding;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.UrlLauncherUtils;
import com.prilenor.app.activity.account.DismissDialogClickListener;
import com.prilenor.app.activity.DialogClickListener2;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.utils.CircleProgressView;
import com.prilenor.app.v3.model.BillSummary;
import com.prilenor.app.v3.model.DataUsage;
import com.prilenor.app.v3.model.VoiceSummary;

import app.alritra.DialogClickListener;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import logging.AppLogger;

import androidx.navigation.NavController;

import display.ScreenUtils;

import app.account.EditInfoSyncAction;

import app.callbacks.ImageHeightListener;

/**
 * Declared abstract with only static members, so it is never instantiated directly and is used
 * through its static methods.
 */
public abstract class AppHelper {
    /**
     * Makes the title text visible and fills it with the not-logged-in string for a null user, or
     * the logged-in string formatted with the user's phone. The same user is passed to
     * setWelcomeTitle so the action bar title agrees with the text. A null title bar skips that
     * step.
     */
    public static final void bindUserInfo(ScreenDetailBinding screenDetailBinding, User user, ActionBar titleBar) {
        View root = screenDetailBinding.getRoot();
        AppCompatTextView appCompatTextView = screenDetailBinding.titleText;
        // 0 is View.VISIBLE.
        appCompatTextView.setVisibility(0);
        String string;
        if (user == null) {
            string = root.getContext().getString(R.string.text_without_login);
        } else {
            string = root.getContext().getString(R.string.text_with_logged_in, user.getPhone());
        }
        appCompatTextView.setText(string);
        if (titleBar != null) {
            Context context = root.getContext();
            AppHelper.setWelcomeTitle(titleBar, context, user);
        }
    }

    /**
     * Picks between two cover layouts. For unbilled, the cover gets the guest background and a
     * height computed once here. Otherwise it gets the logged-in layer, and the height is left to
     * an ImageHeightListener on topList's global layout, which receives the binding and the
     * offset.
     */
    public static void setupDiffBackground(ScreenDetailBinding screenDetailBinding, boolean isUnbilled) {
        View view = screenDetailBinding.topList;
        View coverImage = screenDetailBinding.coverImage;
        coverImage.setVisibility(0);
        if (isUnbilled) {
            // Color 0 makes the web view background fully transparent.
            screenDetailBinding.webView.setBackgroundColor(0);
            coverImage.setBackgroundResource(R.drawable.background_home_guest);
            // Scales the screen width by 960/1128 in integer math, multiplying first so the
            // fraction is not lost to truncation before the division.
            int bgHeight = ScreenUtils.screenWidth() * 960 / 1128;
            // getDimensionPixelOffset truncates the dimension to whole pixels before the 2.1
            // factor is applied, so circleSize can still carry a fraction.
            float circleSize = coverImage.getContext().getResources().getDimensionPixelOffset(R.dimen.circle_size_max) * 2.1F;
            // Use the background height unless the circle would not fit in it
            Number finalHeight;
            // bgHeight is kept unless circleSize exceeds it, in which case circleSize wins. With
            // a 200 px circle_size_max, circleSize is 420, which is below 919, so the height
            // stays 919.
            if (!(circleSize > bgHeight)) {
                finalHeight = bgHeight;
            } else {
                finalHeight = circleSize;
            }
            AppLogger appLogger = AppLogger.INSTANCE;
            int screenWidth = ScreenUtils.screenWidth();
            AppLogger.debug("setupDiffBackground calcHeight: bgHeight=" + bgHeight + ", circleSize2=" + circleSize
                    + ", finalHeight=" + finalHeight + ", screenW=" + screenWidth);
            // intValue truncates a float circleSize toward zero, so 420.7 becomes 420.
            coverImage.getLayoutParams().height = finalHeight.intValue();
            // The early return keeps the logged-in background and the layout listener below from
            // being applied in the unbilled case.
            return;
        }
        coverImage.setBackgroundResource(R.drawable.layer_background_home_loggedin);
        // The offset is 120/1128 of the screen width. On a 1080 px screen, 1080*120 = 129600, and
        // 129600/1128 = 114.9, which truncates to 114.
        int offset = ScreenUtils.screenWidth() * 120 / 1128;
        // A new listener is added on each call. The log that follows reads the current height and
        // bottom before any layout pass has let the listener run.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ImageHeightListener(screenDetailBinding, offset));
        AppLogger appLogger2 = AppLogger.INSTANCE;
        AppLogger.verbose("setupImageUIBackgroundHeight calcHeight out: " + coverImage.getLayoutParams().height + "="
                + (view.getBottom() + offset));
    }

    /**
     * Builds a two-button prompt. Confirm passes the listener to DialogClickListener2 built with
     * 6, and cancel uses DismissDialogClickListener built with 3. Because setCancelable(true) is
     * paired with setCanceledOnTouchOutside(false), the back key can dismiss the dialog but a
     * touch outside cannot.
     */
    public static void showConfirmDialog(Context context, String message, EditInfoSyncAction listener) {
        String string = context.getString(R.string.confirm);
        String string2 = context.getString(R.string.cancel);
        AlertDialog.Builder wrapperHelper = new AlertDialog.Builder(context);
        wrapperHelper.setTitle(R.string.nw_prompt);
        wrapperHelper.setMessage(message);
        DialogClickListener2 dialogClickListener2 = new DialogClickListener2(listener, 6);
        wrapperHelper.setPositiveButton(string, dialogClickListener2);
        DismissDialogClickListener dismissDialogClickListener = new DismissDialogClickListener(3);
        wrapperHelper.setNegativeButton(string2, dismissDialogClickListener);
        wrapperHelper.setCancelable(true);
        Dialog dialog = wrapperHelper.create();
        // This has to be set on the created Dialog after create(), because AlertDialog.Builder has
        // no such option.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Single-button variant with no cancel button. Confirm wraps confirmAction in a
     * DialogClickListener built with 2. The cancelable flag decides whether the back key dismisses
     * the dialog, and touches outside never do.
     */
    public static final void showPromptDialog(Context context, String message, boolean cancelable, Function0 confirmAction) {
        AlertDialog.Builder wrapperHelper = new AlertDialog.Builder(context);
        wrapperHelper.setTitle(R.string.nw_prompt);
        wrapperHelper.setMessage(message);
        DialogClickListener dialogClickListener = new DialogClickListener(2, confirmAction);
        wrapperHelper.setPositiveButton(R.string.confirm, dialogClickListener);
        wrapperHelper.setCancelable(cancelable);
        Dialog dialog = wrapperHelper.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the total amount as a whole number in the title and the due date in the subtitle. A
     * null summary clears the title and puts the literal pattern dd-MM-yy where the date would go.
     */
    public static final void bindBillSummary(CardTwoTextBinding cardTwoTextBinding, BillSummary billSummary) {
        View root = cardTwoTextBinding.root;
        TextView textView = cardTwoTextBinding.subtitleText;
        TextView textView2 = cardTwoTextBinding.titleText;
        if (billSummary == null) {
            textView2.setText("");
            textView.setText(root.getContext().getString(R.string.bill_cut_off_date, "dd-MM-yy"));
            return;
        }
        String totalAmount = billSummary.getTotalAmount();
        Integer noAmount = null;
        Double amount;
        try {
            if (StringsKt.toDoubleOrNull(totalAmount) != null) {
                amount = Double.parseDouble(totalAmount);
            } else {
                amount = null;
            }
        } catch (NumberFormatException e) {
            amount = null;
        }
        // The cast truncates toward zero, so 123.99 shows as 123 and -0.5 shows as 0.
        textView2.setText(String.valueOf(amount != null ? Integer.valueOf((int) amount.doubleValue()) : noAmount));
        textView.setText(root.getContext().getString(R.string.bill_cut_off_date, AppUtils.reformatDateDefault(6, billSummary.getDueDate())));
    }

    /**
     * Fills a progress card with used minutes over the entitlement, their units, a progress bar
     * and a last-updated line. The entitlement decides the cap. A number below 999999 becomes the
     * bar maximum unless its unit equals the localized unlimited label. Anything else, including
     * an unparseable number, counts as unlimited and sets the bar max to 999999.
     */
    public static final void bindVoiceSummary(ProgressCardBinding progressCardBinding, VoiceSummary voiceSummary) {
        TextView textView = progressCardBinding.fourthValueText;
        TextView textView2 = progressCardBinding.thirdValueText;
        TextView textView3 = progressCardBinding.secondValueText;
        TextView textView4 = progressCardBinding.titleText;
        TextView textView5 = progressCardBinding.firstValueText;
        ProgressBar progressBar = progressCardBinding.centerProgressBar;
        View root = progressCardBinding.root;
        if (voiceSummary == null) {
            // For a null summary, dashes stand in for the values and the literal pattern
            // dd-MM-yyyy for the date, while both unit fields still read minutes.
            textView5.setText("--");
            textView4.setText("/---");
            textView3.setText(R.string.minutes);
            textView2.setText(R.string.minutes);
            textView.setText(root.getContext().getString(R.string.voice_call_up_to, "dd-MM-yyyy"));
            return;
        }
        String used = AppUtils.valuePart(voiceSummary.getVoiceConsumption());
        String entitlement = AppUtils.valuePart(voiceSummary.getVoiceEntitlement());
        String unitUsed = AppUtils.unitPart(voiceSummary.getVoiceConsumption(), used);
        String unitEntitlement = AppUtils.unitPart(voiceSummary.getVoiceEntitlement(), entitlement);
        // A decimal or blank entitlement gives null here and falls back to 999999, which the check
        // below reads as unlimited.
        Integer entitlementValue = StringsKt.toIntOrNull(entitlement);
        int maxValue;
        if (entitlementValue != null) {
            maxValue = entitlementValue;
        } else {
            maxValue = 999999;
        }
        // 999999 or an "unlimited" unit marks an unlimited plan
        boolean unlimited;
        // Worked case: an entitlement of 300 whose unit equals the unlimited label is still
        // unlimited, with the comparison ignoring case. The same 300 with any other unit is
        // limited, with max 300.
        if (maxValue < 999999) {
            Locale locale = Locale.ROOT;
            // Locale.ROOT keeps lowercasing independent of the device language, so locale-specific
            // case rules such as the Turkish dotless i cannot break the match.
            String unitLower = unitEntitlement.toLowerCase(locale);
            String string = root.getContext().getString(R.string.unlimited_voice);
            String unlimitedLower = string.toLowerCase(locale);
            if (!unitLower.equals(unlimitedLower)) {
                unlimited = false;
            } else {
                unlimited = true;
            }
        } else {
            unlimited = true;
        }
        textView5.setText(used);
        // Unlimited plans show the label instead of the number and leave the entitlement unit
        // empty.
        textView4.setText("/" + (unlimited ? root.getContext().getString(R.string.unlimited_voice) : entitlement));
        textView3.setText(unitUsed);
        textView2.setText(unlimited ? "" : unitEntitlement);
        progressBar.setMax(unlimited ? 999999 : maxValue);
        Integer usedValue = StringsKt.toIntOrNull(used);
        // Used minutes that are not an integer still show as text but leave the bar at 0.
        // ProgressBar clamps a used value above the max to the max.
        progressBar.setProgress(usedValue != null ? usedValue.intValue() : 0);
        AppLogger appLogger = AppLogger.INSTANCE;
        // Recomputes the same progress, max and unit values only to log them; they match what was
        // just set on the views.
        Integer usedValue2 = StringsKt.toIntOrNull(used);
        int progress = usedValue2 != null ? usedValue2.intValue() : 0;
        int maxProgress = unlimited ? 999999 : maxValue;
        String unitTotal = unlimited ? "" : unitEntitlement;
        StringBuilder stringBuilder = new StringBuilder("used=");
        stringBuilder.append(used);
        stringBuilder.append(", progress=");
        stringBuilder.append(progress);
        stringBuilder.append(", unit=");
        stringBuilder.append(unitUsed).append(", max=").append(entitlement).append(", maxP=");
        AppLogger.debug(stringBuilder.append(maxProgress).append(", unitT=").append(unitTotal).toString());
        AppLogger.debug("used: progress=" + progressBar.getProgress() + ", max=" + progressBar.getMax());
        String lastUpdateTime = voiceSummary.getLastUpdateTime();
        String updateDate;
        // A missing time and a null from reformatDateDefault both fall back to the literal
        // pattern. The assignment inside the condition runs only when lastUpdateTime is non-null.
        if (lastUpdateTime == null || (updateDate = AppUtils.reformatDateDefault(6, lastUpdateTime)) == null) {
            updateDate = "dd-MM-yyyy";
        }
        textView.setText(root.getContext().getString(R.string.voice_call_up_to, updateDate));
    }

    /**
     * Default-argument bridge. Mask value 2 replaces vasUsage with null, and mask value 4 replaces
     * title with null. For example, mask 6 calls updateDataUsage(view, dataUsage, null, null).
     */
    public static void updateDataUsage$default(CircleProgressView circleProgressView, DataUsage dataUsage, DataUsage vasUsage, String title, int mask) {
        updateDataUsage(circleProgressView, dataUsage, (mask & 2) != 0 ? null : vasUsage, (mask & 4) != 0 ? null : title);
    }

    /**
     * Drives a CircleProgressView from data usage. The main usage is preferred, and vasUsage is
     * used only when the main one is null. When both exist, VAS consumption and entitlement are
     * added to the main figures, and the VAS consumption is also stored on its own with showVas
     * set when it is positive. The gauge max is the entitlement, or 999999 when unlimited, plus
     * any top-up. If both usages are null the view is hidden.
     */
    public static final void updateDataUsage(CircleProgressView circleProgressView, DataUsage dataUsage, DataUsage vasUsage, String title) {
        DataUsage usage;
        if (dataUsage == null) {
            usage = vasUsage;
        } else {
            usage = dataUsage;
        }
        boolean visibleFlag = true;
        int visibility;
        if (usage != null) {
            circleProgressView.setTitle(title);
            String used = AppUtils.valuePart(usage.getDataConsumption());
            String entitlement = AppUtils.valuePart(usage.getDataEntitlement());
            String unitUsed = AppUtils.unitPart(usage.getDataConsumption(), used);
            String unitEntitlement = AppUtils.unitPart(usage.getDataEntitlement(), entitlement);
            // A missing or non-numeric top-up counts as 0, so an absent top-up adds nothing to the
            // max.
            Float topup = StringsKt.toFloatOrNull(AppUtils.valuePart(usage.getDataTopup()));
            float topupValue = topup != null ? topup.floatValue() : 0.0F;
            Float usedFloat = StringsKt.toFloatOrNull(used);
            float usedValue;
            if (usedFloat != null) {
                usedValue = usedFloat;
            } else {
                usedValue = 0.0F;
            }
            Float entitlementFloat = StringsKt.toFloatOrNull(entitlement);
            float entitlementValue;
            if (entitlementFloat != null) {
                entitlementValue = entitlementFloat;
            } else {
                entitlementValue = 0.0F;
            }
            // Add the VAS usage on top of the main usage when both are given
            float vasValue;
            // The merge happens only with a real main usage. When vasUsage stood in for a null
            // dataUsage, it is already in usage, and adding it again would count it twice.
            if (dataUsage != null) {
                if (vasUsage != null) {
                    Float vasUsedFloat = StringsKt.toFloatOrNull(AppUtils.valuePart(vasUsage.getDataConsumption()));
                    if (vasUsedFloat != null) {
                        vasValue = vasUsedFloat;
                    } else {
                        vasValue = 0.0F;
                    }
                    Float vasEntitlementFloat = StringsKt.toFloatOrNull(AppUtils.valuePart(vasUsage.getDataEntitlement()));
                    float vasEntitlement = vasEntitlementFloat != null ? vasEntitlementFloat.floatValue() : 0.0F;
                    // Worked case: main 3.5 of 10 plus VAS 1.5 of 2 gives a current value of 5 of
                    // 12, with vasValue 1.5. A VAS field that fails to parse adds 0 to its side.
                    usedValue += vasValue;
                    entitlementValue += vasEntitlement;
                    // A zero, negative or NaN VAS consumption is still summed above, but it is
                    // reset to 0 here so showVas stays false.
                    if (!(vasValue > 0.0F)) {
                        vasValue = 0.0F;
                    }
                } else {
                    vasValue = 0.0F;
                }
                AppLogger appLogger = AppLogger.INSTANCE;
                AppLogger.warn("vasData: " + vasUsage);
            } else {
                vasValue = 0.0F;
            }
            String unlimitedText;
            // Same unlimited rule as the voice card. A value of 999999 or more, or a unit equal to
            // the localized unlimited-data label, yields the label text. Otherwise the empty
            // string marks a limited plan.
            if (!(entitlementValue >= 999999.0F)) {
                Locale locale = Locale.ROOT;
                String unitLower = unitEntitlement.toLowerCase(locale);
                String string = circleProgressView.getContext().getString(R.string.unlimited_data);
                String unlimitedLower = string.toLowerCase(locale);
                if (!unitLower.equals(unlimitedLower)) {
                    unlimitedText = "";
                } else {
                    unlimitedText = circleProgressView.getContext().getString(R.string.unlimited_data);
                }
            } else {
                unlimitedText = circleProgressView.getContext().getString(R.string.unlimited_data);
            }
            // Whether unlimitedText is empty is the only unlimited flag. An unlimited plan with a
            // top-up of 2 gets max 1000001, while a limited 12 with a top-up of 2 gets 14.
            float maxValue = (unlimitedText.length() != 0 ? 999999.0F : entitlementValue) + topupValue;
            // All gauge fields are written while holding the view's lock, which keeps them
            // together for any reader that also synchronizes on the view. invalidate then requests
            // a redraw with the new values.
            synchronized (circleProgressView) {
                circleProgressView.maxValue = maxValue;
                circleProgressView.currentValue = usedValue;
                circleProgressView.showVas = vasValue > 0.0F;
                circleProgressView.vasValue = vasValue;
                circleProgressView.unit = unitUsed;
                circleProgressView.unlimitedText = unlimitedText;
                circleProgressView.invalidate();
                visibility = 0;
            }
        } else {
            visibility = 8;
        }
        // 8 is View.GONE, so a hidden gauge keeps no layout space, and 0 shows it.
        circleProgressView.setVisibility(visibility);
        AppLogger appLogger2 = AppLogger.INSTANCE;
        AppLogger.debug("updateDataUsage " + title + " isVisible="
                + (circleProgressView.getVisibility() != 0 ? false : visibleFlag));
    }

    /**
     * Encodes content as a width by height QR bitmap in UTF-8, at error-correction level H and
     * with no margin. Set modules become opaque black and the rest opaque white. Null or empty
     * content, or a WriterException, returns null, so callers must check the result.
     */
    public static Bitmap createQrCode(int width, int height, String content) {
        try {
            if (content != null && !"".equals(content)) {
                HashMap<EncodeHintType, Object> hints = new HashMap<>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                hints.put(EncodeHintType.MARGIN, 0);
                BitMatrix encode = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
                // The array is row-major with index row*width+column. For example, column 3 of row
                // 2 in a 100-wide image is index 203. width*height must fit in an int.
                int[] pixels = new int[width * height];
                for (int row = 0; row < height; row++) {
                    for (int column = 0; column < width; column++) {
                        if (encode.get(column, row)) {
                            // 255<<24 is 0xFF000000, opaque black. The -1 below is 0xFFFFFFFF,
                            // opaque white.
                            pixels[row * width + column] = 255 << 24;
                        } else {
                            pixels[row * width + column] = -1;
                        }
                    }
                }
                Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                createBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                return createBitmap;
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets four views to GONE: the top progress, back button, note text and status text. Nothing
     * here makes them visible again.
     */
    public static final void hideChinaViews(ScreenDetailBinding screenDetailBinding) {
        View topProgress = screenDetailBinding.topProgress;
        topProgress.setVisibility(8);
        View backButton = screenDetailBinding.backButton;
        backButton.setVisibility(8);
        View noteText = screenDetailBinding.noteText;
        noteText.setVisibility(8);
        View statusText = screenDetailBinding.statusText;
        statusText.setVisibility(8);
    }

    /**
     * Hides a different group of four views the same way: the bottom progress, share button, label
     * text and date text.
     */
    public static final void hideHkViews(ScreenDetailBinding screenDetailBinding) {
        View bottomProgress = screenDetailBinding.bottomProgress;
        bottomProgress.setVisibility(8);
        View shareButton = screenDetailBinding.shareButton;
        shareButton.setVisibility(8);
        View labelText = screenDetailBinding.labelText;
        labelText.setVisibility(8);
        View dateText = screenDetailBinding.dateText;
        dateText.setVisibility(8);
    }

    /**
     * Takes the last path segment of the parsed URI and compares its extension with pdf, ignoring
     * case, so query and fragment never matter. A path /docs/b.PDF with a query matches, while
     * /docs/pdf has no dot and does not. If parsing throws, a string fallback cuts the last
     * segment at ? and # and checks for a .pdf ending.
     */
    public static final boolean isPdfUrl(String url) {
        try {
            String path = new URI(url).getPath();
            // getPath is null for opaque URIs such as mailto: ones.
            if (path == null) {
                return false;
            }
            return StringsKt.substringAfterLast(StringsKt.substringAfterLast(path, '/', path), '.', "")
                    .equalsIgnoreCase("pdf");
        } catch (Exception e) {
            // Fallback for strings that URI rejects, such as ones containing spaces. Here b.pdf#p2
            // is cut to b.pdf and matches.
            String name = StringsKt.substringAfterLast(url, '/', url);
            name = StringsKt.substringBefore(name, '?', name);
            return StringsKt.endsWith(StringsKt.substringBefore(name, '#', name), ".pdf", true);
        }
    }

    /**
     * Opens url in an external browser by choosing the component explicitly. It probes which
     * activities handle a generic http VIEW intent, falling back to MAIN with APP_BROWSER. It then
     * prefers the system default if that is listed and is not this app, then the stock browser
     * package, then the first match, then the default itself. Only when no component is found does
     * it build a chooser over the handlers of the real intent.
     */
    public static final void openUrlInBrowser(Context context, String url) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        // Probe intents used to find the installed browsers
        Intent probeIntent = new Intent().setAction("android.intent.action.VIEW")
                .setData(new Uri.Builder().scheme("http").authority("x.y.z").appendQueryParameter("q", "x").build());
        Intent browserIntent = new Intent().setAction("android.intent.action.MAIN")
                .addCategory("android.intent.category.APP_BROWSER");
        PackageManager packageManager = context.getPackageManager();
        // Resolving a placeholder http address instead of url asks who handles web links in
        // general, so an app that claims the target site is not taken for the browser.
        ResolveInfo defaultInfo = packageManager.resolveActivity(probeIntent, 0);
        AppLogger.debug("DEBUG", "defaultResolveInfo=" + defaultInfo);
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(probeIntent, 0);
        AppLogger.debug("DEBUG", "ACTION_VIEW/DATA:ResolveInfoList: " + resolveInfos);
        // An empty probe result falls back to the activities in the APP_BROWSER category.
        if (resolveInfos == null || resolveInfos.isEmpty()) {
            resolveInfos = packageManager.queryIntentActivities(browserIntent, 0);
            AppLogger.debug("DEBUG", "ACTION_MAIN/APP_BROWSER:ResolveInfoList: " + resolveInfos);
        }
        // Prefer the default browser, then the stock browser, then the first match
        Iterator<ResolveInfo> iterator = resolveInfos.iterator();
        // Holds the last entry from the stock browser package. It is used only if the loop ends
        // without matching the default.
        ResolveInfo stockBrowser = null;
        ComponentName componentName;
        while (true) {
            // Reached when no entry matched the default. The fallback order is the stock browser,
            // then the first listed handler, then defaultInfo. The defaultInfo branch is reached
            // only when the list is empty.
            if (!iterator.hasNext()) {
                if (stockBrowser != null) {
                    ActivityInfo activityInfo = stockBrowser.activityInfo;
                    componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
                } else if (resolveInfos.size() > 0) {
                    ActivityInfo activityInfo = resolveInfos.get(0).activityInfo;
                    componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
                } else if (defaultInfo == null) {
                    componentName = null;
                } else {
                    ActivityInfo activityInfo = defaultInfo.activityInfo;
                    componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
                }
                break;
            }
            ResolveInfo resolveInfo = iterator.next();
            AppLogger.debug("DEBUG", "queryIntentActivities=" + resolveInfo);
            // Browser-like package names are only logged here and do not affect the choice.
            if (resolveInfo.activityInfo.packageName.toLowerCase().contains("browser")) {
                AppLogger.debug("DEBUG", "Filter-browser-App=" + resolveInfo);
            }
            // The default wins at the first entry whose package and activity name both equal it,
            // unless that package is this app, in which case scanning continues.
            if (defaultInfo != null
                    && resolveInfo.activityInfo.packageName.equals(defaultInfo.activityInfo.packageName)
                    && resolveInfo.activityInfo.name.equals(defaultInfo.activityInfo.name)
                    && !resolveInfo.activityInfo.packageName.equals(context.getPackageName())) {
                ActivityInfo activityInfo = defaultInfo.activityInfo;
                componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
                break;
            }
            if ("com.android.browser".equals(resolveInfo.activityInfo.packageName)) {
                stockBrowser = resolveInfo;
            }
        }
        // An explicit component makes the system skip its own handler selection for this intent.
        if (componentName != null) {
            AppLogger appLogger = AppLogger.INSTANCE;
            AppLogger.info("getDefaultBrowserComponent=" + componentName.getPackageName());
            intent.setComponent(componentName);
            context.startActivity(intent);
            return;
        }
        String chooserTitle = context.getString(R.string.open_with_browser);
        PackageManager packageManager2 = context.getPackageManager();
        ArrayList<Intent> targetIntents = new ArrayList<>();
        HashSet<String> possiblePackageNames = new HashSet<>();
        // This time the real intent is queried, so handlers tied to url's own scheme or host are
        // included.
        List<ResolveInfo> queryIntentActivities = packageManager2.queryIntentActivities(intent, 0);
        AppLogger.debug("DEBUG", "ACTION_VIEW/DATA:ResolveInfoList: " + queryIntentActivities);
        if (queryIntentActivities == null || queryIntentActivities.isEmpty()) {
            queryIntentActivities = packageManager2.queryIntentActivities(new Intent().setAction("android.intent.action.MAIN")
                    .addCategory("android.intent.category.APP_BROWSER"), 0);
            AppLogger.debug("DEBUG", "ACTION_MAIN/APP_BROWSER:ResolveInfoList: " + queryIntentActivities);
        }
        for (ResolveInfo resolveInfo : queryIntentActivities) {
            String packageName = resolveInfo.activityInfo.packageName;
            AppLogger.debug("DEBUG", "" + packageName);
            // Packages whose name contains the app's own package string are left out, so neither
            // the chooser nor the default check points back to this app.
            if (!packageName.contains("com.prilenor.app")) {
                // Each copy is pinned to one package, so its chooser entry opens that app
                // directly.
                Intent targetIntent = new Intent(intent);
                targetIntent.setPackage(resolveInfo.activityInfo.packageName);
                possiblePackageNames.add(resolveInfo.activityInfo.packageName);
                targetIntents.add(targetIntent);
            }
            if (packageName.toLowerCase().contains("browser")) {
                AppLogger.debug("DEBUG", "filter-browser-app=".concat(packageName));
            }
        }
        ResolveInfo resolved = packageManager2.resolveActivity(intent, 0);
        AppLogger.debug("DEBUG", "defaultResolveInfo=" + resolved + ", possiblePackageNames=" + possiblePackageNames);
        // If the system default for url is among the collected packages, the plain implicit intent
        // is started without a chooser. Otherwise the first target becomes the chooser's main
        // intent and the rest go in as EXTRA_INITIAL_INTENTS. targetIntents is non-empty here
        // because it only grows together with possiblePackageNames.
        if (resolved != null && !possiblePackageNames.isEmpty()) {
            if (possiblePackageNames.contains(resolved.activityInfo.packageName)) {
                context.startActivity(intent);
                return;
            }
            Intent chooser = Intent.createChooser(targetIntents.remove(0), chooserTitle);
            chooser.putExtra("android.intent.extra.INITIAL_INTENTS", targetIntents.toArray(new Parcelable[0]));
            context.startActivity(chooser);
            return;
        }
        // With no default or no eligible package, the system resolves the implicit intent itself.
        context.startActivity(intent);
    }

    /**
     * Opens url in a Custom Tab that follows the app's night mode, with slide animations, a URL
     * bar that can hide and the back-arrow drawable as the close icon. Any exception while
     * building or launching hands the same url to UrlLauncherUtils.openUri.
     */
    public static final void openCustomTab(Context context, String url) {
        try {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            // -1 is an opaque white toolbar; the dark scheme uses -16777216, which is opaque black.
            builder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder().setToolbarColor(-1).build());
            builder.setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK,
                    new CustomTabColorSchemeParams.Builder().setToolbarColor(-16777216).build());
            // The dark scheme is requested only when the default night mode is MODE_NIGHT_YES
            // (2); the follow-system value is never sent.
            builder.setColorScheme(AppCompatDelegate.getDefaultNightMode() != 2
                    ? CustomTabsIntent.COLOR_SCHEME_LIGHT : CustomTabsIntent.COLOR_SCHEME_DARK);
            // The start animations come from the app's resources, while the exit ones come from
            // android.R.
            builder.setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left);
            builder.setExitAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            // Lets the tab hide the URL bar as the page scrolls.
            builder.setUrlBarHidingEnabled(true);
            // The tab shows the page title.
            builder.setShowTitle(true);
            try {
                Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_arrow_back);
                if (drawable != null) {
                    // The drawable is converted at its intrinsic size. A drawable with no
                    // intrinsic size reports -1, toBitmap throws, and the inner catch absorbs it
                    // so the default close icon stays.
                    Bitmap bitmap = DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
                    if (bitmap != null) {
                        builder.setCloseButtonIcon(bitmap);
                    }
                }
            } catch (Exception ignored) {
                // The custom close icon is optional
            }
            // launchUrl throws ActivityNotFoundException when nothing can handle the intent, and
            // the outer catch then uses the fallback launcher.
            builder.build().launchUrl(context, Uri.parse(url));
        } catch (Exception e) {
            UrlLauncherUtils.openUri(context, url);
        }
    }

    /**
     * Sets the generic welcome title for a null user. Otherwise it formats the logged-in title
     * with the customer name from NWApplication.instance rather than from user, so user only
     * selects the branch.
     */
    public static final void setWelcomeTitle(ActionBar titleBar, Context context, User user) {
        String string;
        if (user == null) {
            string = context.getString(R.string.title_welcome);
        } else {
            string = context.getString(R.string.title_welcome_logged, NWApplication.instance.getCustomerName());
        }
        titleBar.setTitle(string);
    }

}
