package app.helper;

import androidx.core.graphics.drawable.DrawableKt;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.room.q0_2;
import androidx.room.y;

import app.camera.AppUtils;
import app.camera.CameraErrorWrapper;
import app.camera.CameraInitException;
import app.camera.PreviewStream;

import appui.DialogParams;
import appui.NightModeConfig;
import appui.TitleBar;

import app.binding.CardTwoTextBinding;
import app.binding.ProgressCardBinding;
import app.binding.ScreenDetailBinding;

import callback.ConfirmAction;

import cameraaccess.CameraAccessError;
import cameraaccess.CameraLookup;

import channels.CapacityChannel;
import channels.ChannelCapacity;
import channels.OverflowChannel;

import app.vas.CommonUtils;

import collections.CollectionUtils;
import collections.IterableUtils;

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

import context.ContextUtils;

import coroutines.AppDispatchers;
import kotlinx.coroutines.BuildersKt;
import coroutines.JobHandle;

import customtab.CustomTabBuilder;

import datastore.DefaultMigrations;
import datastore.PreferenceStoreDelegate;

import debug.DebugLog;

import app.alritra.DialogClickListener;

import dispatch.IoDispatcher;

import drawables.DrawableManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.builders.ListBuilder;

import logging.AppLogger;

import androidx.navigation.NavController;

import prompt.PromptCancelListener;

import res.ColorResources;

import schema.ForeignKeyColumn;
import schema.IndexInfo;

import scope.AppScope;

import display.ScreenUtils;

import sequence.FilterIterator;
import sequence.FilteredSequence;
import sequence.ItemSequence;
import sequence.MappedSequence;
import sequence.Sequences;

import sqlite.ContinuationHolder;
import sqlite.SqlStatement;

import storage.StoreCallback;

import strings.BuilderUtils;

import app.account.EditInfoSyncAction;

import tabs.CustomTabRequest;

import text.FloatsKt;
import text.StringUtils;
import text.StringsKt__StringsKt;

import time.UnitOfTime;

import app.callbacks.ImageHeightListener;

public abstract class AppHelper {
    public static volatile Handler mainHandler;

    public boolean isEnabled() {
        return false;
    }

    public void onAttached() {
    }

    public abstract void initViews();

    public abstract void release();

    public static final void bindUserInfo(ScreenDetailBinding screenDetailBinding, User user, TitleBar titleBar) {
        View root = screenDetailBinding.root;
        AppCompatTextView appCompatTextView = screenDetailBinding.titleText;
        appCompatTextView.setVisibility(0);
        String string;
        if (user == null) {
            string = root.getContext().getString(R.string.text_without_login);
        } else {
            // The phone shown comes from the user passed in; the title bar is updated only when
            // one is given.
            string = root.getContext().getString(R.string.text_with_logged_in, user.getPhone());
        }
        appCompatTextView.setText(string);
        if (titleBar != null) {
            Context context = root.getContext();
            AppHelper.setWelcomeTitle(titleBar, context, user);
        }
    }

    public static void setupDiffBackground(ScreenDetailBinding screenDetailBinding, boolean isUnbilled) {
        View view = screenDetailBinding.topList;
        View coverImage = screenDetailBinding.coverImage;
        coverImage.setVisibility(0);
        if (isUnbilled) {
            screenDetailBinding.webView.setBackgroundColor(0);
            coverImage.setBackgroundResource(R.drawable.background_home_guest);
            // Integer math runs left to right, so the product is taken before the division and
            // keeps precision; for a 1080 px wide screen, 1080 * 960 / 1128 gives 919.
            int bgHeight = ScreenUtils.screenWidth() * 960 / 1128;
            float circleSize = coverImage.getContext().getResources().getDimensionPixelOffset(R.dimen.circle_size_max) * 2.1F;
            // Use the background height unless the circle would not fit in it
            Number finalHeight;
            // bgHeight is kept only while circleSize lies between half of bgHeight
            // (integer-halved) and bgHeight. Outside that band, in either direction, circleSize
            // wins. With a 200 px circle_size_max, circleSize is 420, which is below 919 / 2 =
            // 459, so the height becomes 420.
            if (!(circleSize > bgHeight) && !(circleSize < bgHeight / 2)) {
                finalHeight = bgHeight;
            } else {
                finalHeight = circleSize;
            }
            AppLogger appLogger = AppLogger.INSTANCE;
            int screenWidth = ScreenUtils.screenWidth();
            AppLogger.debug("setupDiffBackground calcHeight: bgHeight=" + bgHeight + ", circleSize2=" + circleSize
                    + ", finalHeight=" + finalHeight + ", screenW=" + screenWidth);
            // A float circleSize is truncated by intValue, so 420.7 becomes 420.
            coverImage.getLayoutParams().height = finalHeight.intValue();
            return;
        }
        coverImage.setBackgroundResource(R.drawable.layer_background_home_loggedin);
        // Same scaling as the unbilled background: 1080 * 120 / 1128 gives 114.
        int offset = ScreenUtils.screenWidth() * 120 / 1128;
        // The listener fires on a later layout pass, so the height logged below is still the value
        // from before it ran.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ImageHeightListener(screenDetailBinding, offset));
        AppLogger appLogger2 = AppLogger.INSTANCE;
        AppLogger.verbose("setupImageUIBackgroundHeight calcHeight out: " + coverImage.getLayoutParams().height + "="
                + (view.getBottom() + offset));
    }

    public static void showConfirmDialog(Context context, String message, EditInfoSyncAction listener) {
        String string = context.getString(R.string.confirm);
        String string2 = context.getString(R.string.cancel);
        // Back press can cancel the dialog, but a touch outside it cannot.
        y wrapperHelper = new y(context);
        DialogParams nw_prompt = (DialogParams) wrapperHelper.x;
        nw_prompt.title = nw_prompt.context.getText(R.string.nw_prompt);
        nw_prompt.message = message;
        DialogClickListener2 dialogClickListener2 = new DialogClickListener2(listener, 6);
        nw_prompt.positiveText = string;
        nw_prompt.positiveListener = dialogClickListener2;
        DismissDialogClickListener dismissDialogClickListener = new DismissDialogClickListener(3);
        nw_prompt.negativeText = string2;
        nw_prompt.negativeListener = dismissDialogClickListener;
        nw_prompt.cancelListener = new PromptCancelListener();
        nw_prompt.cancelable = true;
        Dialog dialog = wrapperHelper.a();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static final void showPromptDialog(Context context, String message, boolean cancelable, ConfirmAction confirmAction) {
        y wrapperHelper = new y(context);
        DialogParams nw_prompt = (DialogParams) wrapperHelper.x;
        nw_prompt.title = nw_prompt.context.getText(R.string.nw_prompt);
        nw_prompt.message = message;
        DialogClickListener dialogClickListener = new DialogClickListener(2, confirmAction);
        nw_prompt.positiveText = nw_prompt.context.getText(R.string.confirm);
        nw_prompt.positiveListener = dialogClickListener;
        // Only a confirm button is set, so when cancelable is false the positive action is the
        // only way out.
        nw_prompt.cancelable = cancelable;
        Dialog dialog = wrapperHelper.a();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static final void bindBillSummary(CardTwoTextBinding cardTwoTextBinding, BillSummary billSummary) {
        View root = cardTwoTextBinding.root;
        TextView textView = cardTwoTextBinding.subtitleText;
        TextView textView2 = cardTwoTextBinding.titleText;
        if (billSummary == null) {
            textView2.setText("");
            // Without a summary, the date slot shows the pattern text itself.
            textView.setText(root.getContext().getString(R.string.bill_cut_off_date, "dd-MM-yy"));
            return;
        }
        String totalAmount = billSummary.getTotalAmount();
        Integer noAmount = null;
        Double amount;
        try {
            // Non-numeric input is screened first, and NumberFormatException is still caught for
            // strings the check lets through.
            if (FloatsKt.isNumeric(totalAmount)) {
                amount = Double.parseDouble(totalAmount);
            } else {
                amount = null;
            }
        } catch (NumberFormatException e) {
            amount = null;
        }
        // Both branches are Integer, so the conditional does not unbox. The cast truncates toward
        // zero, so 123.75 shows 123 and -5.9 shows -5; values beyond the int range saturate.
        textView2.setText(String.valueOf(amount != null ? Integer.valueOf((int) amount.doubleValue()) : noAmount));
        textView.setText(root.getContext().getString(R.string.bill_cut_off_date, AppUtils.formatDate(6, billSummary.getDueDate())));
    }

    public static final void bindVoiceSummary(ProgressCardBinding progressCardBinding, VoiceSummary voiceSummary) {
        TextView textView = progressCardBinding.fourthValueText;
        TextView textView2 = progressCardBinding.thirdValueText;
        TextView textView3 = progressCardBinding.secondValueText;
        TextView textView4 = progressCardBinding.titleText;
        TextView textView5 = progressCardBinding.firstValueText;
        ProgressBar progressBar = progressCardBinding.progressBar;
        View root = progressCardBinding.root;
        if (voiceSummary == null) {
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
        // A non-integer entitlement leaves maxValue at 999999, which then counts as unlimited. An
        // entitlement of 500 with 120 used shows 120 of 500.
        Integer entitlementValue = StringUtils.toIntOrNull(entitlement);
        int maxValue;
        if (entitlementValue != null) {
            maxValue = entitlementValue;
        } else {
            maxValue = 999999;
        }
        // 999999 or an "unlimited" unit marks an unlimited plan
        boolean unlimited;
        // Also unlimited when the entitlement unit equals the unlimited_voice text, ignoring case.
        // Locale.ROOT keeps the comparison free of locale-specific case rules such as the Turkish
        // dotless i.
        if (maxValue < 999999) {
            Locale locale = Locale.ROOT;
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
        textView4.setText("/" + (unlimited ? root.getContext().getString(R.string.unlimited_voice) : entitlement));
        textView3.setText(unitUsed);
        textView2.setText(unlimited ? "" : unitEntitlement);
        progressBar.setMax(unlimited ? 999999 : maxValue);
        Integer usedValue = StringUtils.toIntOrNull(used);
        // A non-integer used value shows as 0 progress. ProgressBar clamps progress to its max, so
        // use above the entitlement draws a full bar.
        progressBar.setProgress(usedValue != null ? usedValue.intValue() : 0);
        AppLogger appLogger = AppLogger.INSTANCE;
        Integer usedValue2 = StringUtils.toIntOrNull(used);
        int progress = usedValue2 != null ? usedValue2.intValue() : 0;
        int maxProgress = unlimited ? 999999 : maxValue;
        String unitTotal = unlimited ? "" : unitEntitlement;
        StringBuilder stringBuilder = new StringBuilder("used=");
        stringBuilder.append(used);
        stringBuilder.append(", progress=");
        stringBuilder.append(progress);
        stringBuilder.append(", unit=");
        BuilderUtils.appendAll(stringBuilder, unitUsed, ", max=", entitlement, ", maxP=");
        AppLogger.debug(stringBuilder.append(maxProgress).append(", unitT=").append(unitTotal).toString());
        AppLogger.debug("used: progress=" + progressBar.getProgress() + ", max=" + progressBar.getMax());
        String lastUpdateTime = voiceSummary.getLastUpdateTime();
        String updateDate;
        // Falls back to the pattern text when the time is null or formatDate returns null.
        if (lastUpdateTime == null || (updateDate = AppUtils.formatDate(6, lastUpdateTime)) == null) {
            updateDate = "dd-MM-yyyy";
        }
        textView.setText(root.getContext().getString(R.string.voice_call_up_to, updateDate));
    }

    public static void updateDataUsage$default(CircleProgressView circleProgressView, DataUsage dataUsage, DataUsage vasUsage, String title, int mask) {
        // Bit 2 drops vasUsage and bit 4 drops title. Bit 1 is never checked, so dataUsage is
        // always passed; mask 6 passes null for both optional arguments.
        updateDataUsage(circleProgressView, dataUsage, (mask & 2) != 0 ? null : vasUsage, (mask & 4) != 0 ? null : title);
    }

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
            Float topup = FloatsKt.toFloatOrNull(AppUtils.valuePart(usage.getDataTopup()));
            float topupValue = topup != null ? topup.floatValue() : 0.0F;
            Float usedFloat = FloatsKt.toFloatOrNull(used);
            float usedValue;
            if (usedFloat != null) {
                usedValue = usedFloat;
            } else {
                usedValue = 0.0F;
            }
            Float entitlementFloat = FloatsKt.toFloatOrNull(entitlement);
            float entitlementValue;
            if (entitlementFloat != null) {
                entitlementValue = entitlementFloat;
            } else {
                entitlementValue = 0.0F;
            }
            // Add the VAS usage on top of the main usage when both are given
            float vasValue;
            // VAS figures are merged only when both usages are present. When dataUsage is null,
            // vasUsage is already the main usage and vasValue stays 0, so no separate VAS segment
            // is shown.
            if (dataUsage != null) {
                if (vasUsage != null) {
                    Float vasUsedFloat = FloatsKt.toFloatOrNull(AppUtils.valuePart(vasUsage.getDataConsumption()));
                    if (vasUsedFloat != null) {
                        vasValue = vasUsedFloat;
                    } else {
                        vasValue = 0.0F;
                    }
                    Float vasEntitlementFloat = FloatsKt.toFloatOrNull(AppUtils.valuePart(vasUsage.getDataEntitlement()));
                    float vasEntitlement = vasEntitlementFloat != null ? vasEntitlementFloat.floatValue() : 0.0F;
                    usedValue += vasValue;
                    entitlementValue += vasEntitlement;
                    // The negated comparison also maps NaN to 0. With data 2.5 of 10 and VAS 1 of
                    // 5, currentValue is 3.5 and vasValue is 1.
                    if (!(vasValue > 0.0F)) {
                        vasValue = 0.0F;
                    }
                } else {
                    vasValue = 0.0F;
                }
                AppLogger appLogger = AppLogger.INSTANCE;
                // This runs whenever dataUsage is present, including when vasUsage is null.
                AppLogger.warn("vasData: " + vasUsage);
            } else {
                vasValue = 0.0F;
            }
            String unlimitedText;
            // The unlimited check uses the main usage's entitlement unit, while the drawn unit
            // comes from its consumption string.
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
            // Unlimited plans get a fixed ceiling of 999999, and the top-up is added on both
            // paths. With 10 + 5 entitled and a top-up of 3, the max is 18.
            float maxValue = (unlimitedText.length() != 0 ? 999999.0F : entitlementValue) + topupValue;
            // All six fields are written under the view's monitor, so any reader that locks the
            // same view sees them updated together.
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
            // With neither usage present, the view is hidden (GONE) and its previous values are
            // left in place.
            visibility = 8;
        }
        circleProgressView.setVisibility(visibility);
        AppLogger appLogger2 = AppLogger.INSTANCE;
        AppLogger.debug("updateDataUsage " + title + " isVisible="
                + (circleProgressView.getVisibility() != 0 ? false : visibleFlag));
    }

    /**
     * Capacity -2 is the default buffer, -1 conflated, 0 rendezvous and Integer.MAX_VALUE unlimited;
     * overflow mode 1 is the default one.
     */
    public static CapacityChannel createChannel(int capacity, int onBufferOverflow, int mask) {
        // Mask bit 2 resets onBufferOverflow to the default mode 1 before the capacity is
        // examined.
        if ((mask & 2) != 0) {
            onBufferOverflow = 1;
        }
        if (capacity != -2) {
            if (capacity != -1) {
                if (capacity != 0) {
                    if (capacity != Integer.MAX_VALUE) {
                        if (onBufferOverflow == 1) {
                            return new CapacityChannel(capacity);
                        }
                        return new OverflowChannel(capacity, onBufferOverflow);
                    }
                    // An unlimited capacity ignores onBufferOverflow.
                    return new CapacityChannel(Integer.MAX_VALUE);
                }
                if (onBufferOverflow == 1) {
                    return new CapacityChannel(0);
                }
                // A rendezvous request with a non-default overflow mode becomes a one-slot
                // OverflowChannel.
                return new OverflowChannel(1, onBufferOverflow);
            }
            // A conflated channel accepts only the default overflow mode; any other mode throws.
            if (onBufferOverflow != 1) {
                throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");
            }
            return new OverflowChannel(1, 2);
        }
        if (onBufferOverflow == 1) {
            Object marker = CapacityChannel.marker;
            int defaultCapacity = ChannelCapacity.defaultCapacity;
            return new CapacityChannel(defaultCapacity);
        }
        // The default capacity with a non-default overflow mode also becomes a one-slot
        // OverflowChannel.
        return new OverflowChannel(1, onBufferOverflow);
    }

    public static void assertMainThread() {
        com.bumptech.glide.c_2.i("Not in application's main thread", isMainThread());
    }

    public static final long convertTime(long value, UnitOfTime sourceUnit, UnitOfTime targetUnit) {
        // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE and
        // Long.MAX_VALUE, so 1500 ms becomes 1 second.
        return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit);
    }

    public static Bitmap createQrCode(int width, int height, String content) {
        try {
            // Null or empty content returns null without encoding; a WriterException also yields
            // null.
            if (content != null && !"".equals(content)) {
                HashMap<EncodeHintType, Object> hints = new HashMap<>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                // A zero margin lets the code fill the whole bitmap with no quiet zone.
                hints.put(EncodeHintType.MARGIN, 0);
                BitMatrix encode = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
                int[] pixels = new int[width * height];
                for (int row = 0; row < height; row++) {
                    for (int column = 0; column < width; column++) {
                        if (encode.get(column, row)) {
                            // 255 << 24 is opaque black (0xFF000000) and -1 is opaque white
                            // (0xFFFFFFFF). BitMatrix.get takes x then y, while the array is
                            // row-major with a stride of width.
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

    public static final NavController findNavController(View view) {
        // Walk up the view's parents and take the first NavController found
        ItemSequence parents = Sequences.generate(view, new q0_2(15));
        q0_2 controllerLookup = new q0_2(16);
        MappedSequence controllers = new MappedSequence(parents, controllerLookup, 1);
        q0_2 nonNullFilter = new q0_2(24);
        FilteredSequence found = new FilteredSequence(0, nonNullFilter, controllers);
        FilterIterator iterator = new FilterIterator(found);
        // The lazy sequence stops at the first non-null controller. This method never returns null
        // and throws when none is found.
        NavController navController = (NavController) (!iterator.hasNext() ? null : iterator.next());
        if (navController == null) {
            throw new IllegalStateException("View " + view + " does not have a NavController set");
        }
        return navController;
    }

    public static ColorStateList getThemeColorStateList(Context context, PreviewStream previewStream, int index) {
        TypedArray typedArray = (TypedArray) previewStream.typedArray;
        // A resource id of 0 means the attribute holds an inline value, and the typed array's own
        // lookup is used. A lookup that returns null also falls back to the typed array.
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = ColorResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return previewStream.getColorStateList(index);
    }

    public static ColorStateList getColorStateListFromArray(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = ColorResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    public static Drawable getDrawableFromResId(Context context, int resId) {
        return DrawableManager.getInstance().getDrawable(context, resId);
    }

    public static Drawable getDrawableFromArray(Context context, TypedArray typedArray, int index) {
        // Same resolution order as the color lookups: resource id through DrawableManager first,
        // then the typed array.
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable drawable = AppHelper.getDrawableFromResId(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return typedArray.getDrawable(index);
    }

    public static Handler getMainHandler() {
        if (mainHandler != null) {
            return mainHandler;
        }
        // Double-checked locking: the volatile field makes the handler published inside the lock
        // visible to the unlocked fast path, so only one handler is created per process.
        synchronized (AppHelper.class) {
            if (AppHelper.mainHandler == null) {
                AppHelper.mainHandler = android.support.v4.media.session.a_2.e(Looper.getMainLooper());
            }
        }
        return mainHandler;
    }

    public static final void hideChinaViews(ScreenDetailBinding screenDetailBinding) {
        View topProgress = screenDetailBinding.topProgress;
        // GONE also removes the views from layout, so their space collapses.
        topProgress.setVisibility(8);
        View backButton = screenDetailBinding.backButton;
        backButton.setVisibility(8);
        View noteText = screenDetailBinding.noteText;
        noteText.setVisibility(8);
        View statusText = screenDetailBinding.statusText;
        statusText.setVisibility(8);
    }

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

    public static boolean hasBackwardCompatibleCamera(String cameraId, CameraLookup cameraLookup) throws CameraInitException {
        // Under Robolectric there are no camera characteristics, so the capability check is
        // skipped and the result is true.
        if ("robolectric".equals(Build.FINGERPRINT)) {
            return true;
        }
        int[] capabilities;
        try {
            capabilities = (int[]) cameraLookup.getCharacteristics(cameraId).get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        } catch (CameraAccessError e) {
            // Camera access failures surface as CameraInitException and never as a false result.
            throw new CameraInitException(new CameraErrorWrapper(e));
        }
        // Missing capabilities count as not backward compatible.
        if (capabilities != null) {
            for (int capability : capabilities) {
                // 0 is the backward compatible capability
                if (capability == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isLargeFontScale(Context context) {
        // The threshold is inclusive, so a scale of exactly 1.3 counts as large.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static boolean isMainThread() {
        // Compares thread identity, so it is valid from any thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static final boolean isPdfUrl(String url) {
        try {
            String path = new URI(url).getPath();
            if (path == null) {
                return false;
            }
            // The path excludes query and fragment; the extension is taken after the last dot of
            // the last segment, case-insensitively. "/docs/a.PDF" gives true, and a segment with
            // no dot gives "" and false. An opaque URI has a null path and returns false.
            return StringsKt__StringsKt.substringAfterLast(StringsKt__StringsKt.substringAfterLast(path, '/', path), '.', "")
                    .equalsIgnoreCase("pdf");
        } catch (Exception e) {
            return StringUtils.endsWith(StringsKt__StringsKt.substringBefore(StringsKt__StringsKt.substringBefore(
                    StringsKt__StringsKt.substringAfterLast(url, '/', url), '?'), '#'), ".pdf", true);
        }
    }

    public static final void openUrlInBrowser(Context context, String url) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        // Probe intents used to find the installed browsers
        Intent probeIntent = new Intent().setAction("android.intent.action.VIEW")
                .setData(new Uri.Builder().scheme("http").authority("x.y.z").appendQueryParameter("q", "x").build());
        Intent browserIntent = new Intent().setAction("android.intent.action.MAIN")
                .addCategory("android.intent.category.APP_BROWSER");
        PackageManager packageManager = context.getPackageManager();
        ResolveInfo defaultInfo = packageManager.resolveActivity(probeIntent, 0);
        DebugLog.log("DEBUG", "defaultResolveInfo=" + defaultInfo);
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(probeIntent, 0);
        DebugLog.log("DEBUG", "ACTION_VIEW/DATA:ResolveInfoList: " + resolveInfos);
        // When no activity answers the http probe, apps that declare the APP_BROWSER category are
        // tried instead.
        if (resolveInfos == null || resolveInfos.isEmpty()) {
            resolveInfos = packageManager.queryIntentActivities(browserIntent, 0);
            DebugLog.log("DEBUG", "ACTION_MAIN/APP_BROWSER:ResolveInfoList: " + resolveInfos);
        }
        // Prefer the default browser, then the stock browser, then the first match
        Iterator<ResolveInfo> iterator = resolveInfos.iterator();
        ResolveInfo stockBrowser = null;
        ComponentName componentName;
        while (true) {
            // With an empty list this falls to defaultInfo, and only when that is also null does
            // the chooser path below run.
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
            DebugLog.log("DEBUG", "queryIntentActivities=" + resolveInfo);
            if (resolveInfo.activityInfo.packageName.toLowerCase().contains("browser")) {
                DebugLog.log("DEBUG", "Filter-browser-App=" + resolveInfo);
            }
            // The default is taken only when it also appears in the query result and is not this
            // app. If resolveActivity returns a component that is not in the list, such as the
            // system chooser, this never matches, and the stock browser or the first entry is used
            // instead.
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
        List<ResolveInfo> queryIntentActivities = packageManager2.queryIntentActivities(intent, 0);
        DebugLog.log("DEBUG", "ACTION_VIEW/DATA:ResolveInfoList: " + queryIntentActivities);
        if (queryIntentActivities == null || queryIntentActivities.isEmpty()) {
            queryIntentActivities = packageManager2.queryIntentActivities(new Intent().setAction("android.intent.action.MAIN")
                    .addCategory("android.intent.category.APP_BROWSER"), 0);
            DebugLog.log("DEBUG", "ACTION_MAIN/APP_BROWSER:ResolveInfoList: " + queryIntentActivities);
        }
        for (ResolveInfo resolveInfo : queryIntentActivities) {
            String packageName = resolveInfo.activityInfo.packageName;
            DebugLog.log("DEBUG", "" + packageName);
            // Activities whose package contains this app's own package name are left out of the
            // chooser, so the link never reopens in this app.
            if (!packageName.contains("com.prilenor.app")) {
                Intent targetIntent = new Intent(intent);
                targetIntent.setPackage(resolveInfo.activityInfo.packageName);
                possiblePackageNames.add(resolveInfo.activityInfo.packageName);
                targetIntents.add(targetIntent);
            }
            if (packageName.toLowerCase().contains("browser")) {
                DebugLog.log("DEBUG", "filter-browser-app=".concat(packageName));
            }
        }
        ResolveInfo resolved = packageManager2.resolveActivity(intent, 0);
        DebugLog.log("DEBUG", "defaultResolveInfo=" + resolved + ", possiblePackageNames=" + possiblePackageNames);
        // Because possiblePackageNames is non-empty here, targetIntents holds at least one entry
        // and remove(0) cannot fail. The first target becomes the chooser's main intent and the
        // rest are shown as extra initial choices.
        if (resolved != null && !possiblePackageNames.isEmpty()) {
            // When the system default is one of the candidates, the plain intent is started so
            // that default handles it without a chooser.
            if (possiblePackageNames.contains(resolved.activityInfo.packageName)) {
                context.startActivity(intent);
                return;
            }
            Intent chooser = Intent.createChooser(targetIntents.remove(0), chooserTitle);
            chooser.putExtra("android.intent.extra.INITIAL_INTENTS", targetIntents.toArray(new Parcelable[0]));
            context.startActivity(chooser);
            return;
        }
        // If nothing can handle the intent, startActivity throws ActivityNotFoundException to the
        // caller.
        context.startActivity(intent);
    }

    public static final void openCustomTab(Context context, String url) {
        try {
            CustomTabBuilder builder = new CustomTabBuilder(2);
            Intent intent = (Intent) builder.intent;
            Bundle bundle = new Bundle();
            // -1 is an opaque white toolbar; the dark-scheme bundle below uses -16777216, which is
            // opaque black.
            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", -1);
            builder.defaultColorParams = bundle;
            if (builder.colorSchemeParams == null) {
                builder.colorSchemeParams = new SparseArray<>();
            }
            SparseArray sparseArray = (SparseArray) builder.colorSchemeParams;
            Bundle darkBundle = new Bundle();
            darkBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", -16777216);
            // Key 2 holds the dark-scheme parameters.
            sparseArray.put(2, darkBundle);
            // Custom Tabs reads 1 as light and 2 as dark, so the dark scheme is requested only
            // when the default night mode is 2; the follow-system value is never sent.
            intent.putExtra("androidx.browser.customtabs.extra.COLOR_SCHEME", NightModeConfig.defaultNightMode != 2 ? 1 : 2);
            builder.startAnimationBundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_right, R.anim.slide_out_left).toBundle();
            intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE",
                    ActivityOptions.makeCustomAnimation(context, android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right).toBundle());
            intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
            // 1 asks the tab to show the page title.
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            try {
                Drawable drawable = AppHelper.getDrawableFromResId(context, R.drawable.ic_arrow_back);
                if (drawable != null) {
                    Bitmap bitmap = DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
                    if (bitmap != null) {
                        intent.putExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON", bitmap);
                    }
                }
            } catch (Exception ignored) {
                // The custom close icon is optional
            }
            CustomTabRequest request = builder.build();
            Uri parse = Uri.parse(url);
            Intent tabIntent = (Intent) request.intent;
            tabIntent.setData(parse);
            context.startActivity(tabIntent, (Bundle) request.options);
        } catch (Exception e) {
            UrlLauncherUtils.openUrl(context, url);
        }
    }

    public static PreferenceStoreDelegate createScope(String name, StoreCallback callback) {
        IoDispatcher dispatcher = AppDispatchers.io;
        // Each call creates its own job and scope; nothing here cancels them.
        JobHandle job = BuildersKt.supervisorJob();
        AppScope scope = BuildersKt.scopeOf(ContextUtils.plus(dispatcher, job));
        return new PreferenceStoreDelegate(name, callback, DefaultMigrations.INSTANCE, scope);
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before returning; elsewhere it is
        // posted and this returns before it runs.
        if (AppHelper.isMainThread()) {
            runnable.run();
            return;
        }
        com.bumptech.glide.c_2.i("Unable to post to main thread", new Handler(Looper.getMainLooper()).post(runnable));
    }

    public static final void setBackPressedDispatcherOwner(View view, OnBackPressedDispatcherOwner owner) {
        // Stored under this tag id so lookups that walk up the view tree can find the owner.
        view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, owner);
    }

    public static final void setWelcomeTitle(TitleBar titleBar, Context context, User user) {
        String string;
        if (user == null) {
            string = context.getString(R.string.title_welcome);
        } else {
            // The logged-in title uses the customer name held by the application instance, not the
            // user argument.
            string = context.getString(R.string.title_welcome_logged, NWApplication.instance.getCustomerName());
        }
        titleBar.setTitle(string);
    }

    public static final List readForeignKeys(SqlStatement statement) {
        int idColumn = com.bumptech.glide.d_2.d(statement, "id");
        int seqColumn = com.bumptech.glide.d_2.d(statement, "seq");
        int fromColumn = com.bumptech.glide.d_2.d(statement, "from");
        int toColumn = com.bumptech.glide.d_2.d(statement, "to");
        ListBuilder listBuilder = CommonUtils.newListBuilder();
        while (statement.step()) {
            // id groups the rows of one foreign key and seq orders the columns within it; both are
            // narrowed from long to int.
            int id = (int) statement.getLong(idColumn);
            int seq = (int) statement.getLong(seqColumn);
            String from = statement.getText(fromColumn);
            String to = statement.getText(toColumn);
            listBuilder.add(new ForeignKeyColumn(from, id, to, seq));
        }
        // Rows are returned in ForeignKeyColumn's natural order. The statement is stepped to its
        // end here but not closed, so the caller owns it.
        return CollectionUtils.sorted(CommonUtils.build(listBuilder));
    }

    public static final IndexInfo readIndexInfo(ContinuationHolder continuationHolder, String name, boolean unique) {
        // Backticks let names with spaces or keywords parse.
        SqlStatement statement = continuationHolder.prepare("PRAGMA index_xinfo(`" + name + "`)");
        IndexInfo indexInfo;
        try {
            int seqnoColumn = com.bumptech.glide.d_2.d(statement, "seqno");
            int cidColumn = com.bumptech.glide.d_2.d(statement, "cid");
            int nameColumn = com.bumptech.glide.d_2.d(statement, "name");
            int descColumn = com.bumptech.glide.d_2.d(statement, "desc");
            if (seqnoColumn == -1 || cidColumn == -1 || nameColumn == -1 || descColumn == -1) {
                indexInfo = null;
            } else {
                // Both maps are filled with the same seqno keys, so the column and order lists
                // come from the same set of entries.
                LinkedHashMap<Integer, String> columnsBySeq = new LinkedHashMap<>();
                LinkedHashMap<Integer, String> ordersBySeq = new LinkedHashMap<>();
                while (statement.step()) {
                    // Negative column ids are not table columns
                    if ((int) statement.getLong(cidColumn) < 0) {
                        continue;
                    }
                    int seqno = (int) statement.getLong(seqnoColumn);
                    String columnName = statement.getText(nameColumn);
                    // Any positive desc flag means DESC; 0 means ASC.
                    String order = statement.getLong(descColumn) > 0L ? "DESC" : "ASC";
                    columnsBySeq.put(seqno, columnName);
                    ordersBySeq.put(seqno, order);
                }
                Iterable sortedColumns = (Iterable) CollectionUtils.sortedWith(columnsBySeq.entrySet(), new androidx.recyclerview.widget.r_2(6));
                ArrayList<String> columnList = new ArrayList<>(IterableUtils.sizeOrDefault(sortedColumns, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedColumns) {
                    columnList.add((String) entry.getValue());
                }
                List columns = CollectionUtils.toList(columnList);
                Iterable sortedOrders = (Iterable) CollectionUtils.sortedWith(ordersBySeq.entrySet(), new androidx.recyclerview.widget.r_2(7));
                ArrayList<String> orderList = new ArrayList<>(IterableUtils.sizeOrDefault(sortedOrders, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedOrders) {
                    orderList.add((String) entry.getValue());
                }
                List orders = CollectionUtils.toList(orderList);
                indexInfo = new IndexInfo(name, unique, columns, orders);
            }
        } catch (Throwable e) {
            com.bumptech.glide.c_2.j(statement, e);
            throw e;
        }
        com.bumptech.glide.c_2.j(statement, null);
        return indexInfo;
    }
}
