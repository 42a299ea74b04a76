/*
 * Shows the signed-in customer's account as a QR code in a dialog. When the view is created with
 * no customer, a login is requested instead. Otherwise loadQrCode builds an image address from the
 * trimmed account and a size taken from the screen width, loads it with Glide into the image view,
 * and shows the account as the title. The binding exists only between onCreateView and
 * onDestroyView. On dismiss, the static popOnDismiss flag decides whether a navigation step runs,
 * and the flag is then reset.
 */
package com.prilenor.app.v3.ui.qrcode;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.viewbinding.ViewBindings;
import androidx.room.w_2;

import app.advert.ClickHandler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilenor.app.R;
import com.prilenor.app.databinding.FragmentQrcodeBinding;
import com.prilenor.app.http.json.dto.User;

import app.vas.CommonUtils;

import app.helper.CustomerServiceHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.text.StringsKt;

import logging.AppLogger;

import session.ProviderWrapper;

import qrcodemodel.OwnerFactory;
import qrcodemodel.QrCodeViewModel;

import display.ScreenUtils;

import app.callbacks2.ToolbarHelper;

import app.callbacks.ViewModelOwnerLambda;

public final class QrCodeFragment extends DialogFragment {
    public FragmentQrcodeBinding binding;
    /**
     * The view model is created on the first getValue call, not when the fragment is built.
     */
    public final Lazy viewModel;

    /**
     * Static, so every instance shares one flag. onDismiss reads it and then sets it back to
     * false, whatever its value was.
     */
    public static boolean popOnDismiss;

    public QrCodeFragment() {
        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ProviderWrapper(new ProviderWrapper(this, 3), 4));
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(QrCodeViewModel.class), new ViewModelOwnerLambda(lazy, 2), new ViewModelOwnerLambda(lazy, 3), new OwnerFactory(this, 0, lazy));
    }

    public final void loadQrCode() {
        Lazy viewModel = this.viewModel;
        User currentUser = ((QrCodeViewModel) viewModel.getValue()).app.getCustomer();
        String account;
        String _account;
        // The title text is null when there is no customer or the customer has no account.
        if (currentUser != null && (account = currentUser.getAccount()) != null) {
            _account = StringsKt.trim((CharSequence) account).toString();
        } else {
            _account = null;
        }
        // The requested image side is 60% of the screen width, truncated. For example, 1080 px
        // gives 648.0 and so 648.
        int qrSize = (int) ((double) ScreenUtils.screenWidth() * 0.6);
        AppLogger logger = AppLogger.INSTANCE;
        AppLogger.debug("qrcode size " + qrSize);
        FragmentQrcodeBinding currentBinding = binding;
        // Throws if called after onDestroyView has cleared the binding.
        Intrinsics.checkNotNull(currentBinding);
        View view = currentBinding.imageQrcode;
        // The request manager follows the view's fragment or activity, as Glide.with(view) picks it.
        RequestManager _rm = Glide.with(view);
        // The size is sent as width x height, for example "648x648".
        String _url = "https://portal.example/account/create-qr-code?size=" + qrSize + "x" + qrSize + "&data=";
        User u = ((QrCodeViewModel) viewModel.getValue()).app.getCustomer();
        String uId = null;
        if (u != null) {
            String uAccount = u.getAccount();
            if (uAccount != null) {
                uId = StringsKt.trim((CharSequence) uAccount).toString();
            }
        }
        // The trimmed account is percent-encoded, so "ab c" becomes "ab%20c". With no account, the
        // data part stays empty and the address ends in "data=&margin=1".
        _url += (uId == null ? "" : Uri.encode(uId)) + "&margin=1";
        // With DiskCacheStrategy.NONE, the image is neither read from nor written to Glide's disk
        // cache.
        _rm.load(_url).diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.imageQrcode);
        binding.textTitle.setText(_account);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, applied together with the transparent dialog
        // theme.
        setStyle(1, R.style.TransparentDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_qrcode, parent, false);

        // Each child lookup throws a NullPointerException naming the resource when the layout
        // lacks that view.
        int id_button_close = R.id.button_close;
        AppCompatImageView _button_close = (AppCompatImageView) ViewBindings.findChildViewById(view, id_button_close);
        if (_button_close == null)
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_button_close));

        int id_content_sub = R.id.content_sub;
        ConstraintLayout _content_sub = (ConstraintLayout) ViewBindings.findChildViewById(view, id_content_sub);
        if (_content_sub == null)
            throw new NullPointerException("Missing required view with ID: "+ view.getResources().getResourceName(id_content_sub));

        int idimage_logo = R.id.image_logo;
        AppCompatImageView imageLogo = (AppCompatImageView) ViewBindings.findChildViewById(view, idimage_logo);
        if (imageLogo == null)
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(idimage_logo));

        int id_image_qrcode = R.id.image_qrcode;
        AppCompatImageView _image_qrcode = (AppCompatImageView) ViewBindings.findChildViewById(view, id_image_qrcode);
        if (_image_qrcode == null)
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_image_qrcode));

        int id_text_title = R.id.text_title;
        AppCompatTextView _text_title = (AppCompatTextView) ViewBindings.findChildViewById(view, id_text_title);
        if (_text_title == null)
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_text_title));

        // content_sub and image_logo are checked to exist, but the binding does not keep them.
        binding = new FragmentQrcodeBinding((ConstraintLayout) view, _button_close, _image_qrcode, _text_title);

        // Forces the QR image to be square, at 85% of the content width, truncated. For
        // example, 1000 px gives 850 for both sides.
        int _size = (int) ((float) ScreenUtils.screenWidth() * 0.85f);
        // The layout params are changed in place, so the square size applies when the view is laid
        // out.
        ViewGroup.LayoutParams lp = binding.imageQrcode.getLayoutParams();
        lp.height = _size;
        lp.width = _size;

        ConstraintLayout root = binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so that the destroyed view tree is not held. Any use of the binding after this
        // point fails.
        binding = null;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        if (popOnDismiss) {
            try {
                // A failure to find the nav controller or to run the step is logged and swallowed,
                // so the dismiss still completes.
                ToolbarHelper.launchDeferred(CommonUtils.findNavController(this), true);
            } catch (Exception e) {
                AppLogger logger = AppLogger.INSTANCE;
                AppLogger.log("tryCatch " + e.getMessage());
            }
        }
        // Runs on every dismiss, even after a failure above, so the flag applies to at most one
        // dismiss.
        popOnDismiss = false;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The dialog is null when the fragment is not shown as a dialog.
        if (getDialog() != null)
            getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        binding.buttonClose.setOnClickListener(new ClickHandler(this, 9));

        // With no customer, only the login request is made. The QR code and title are set up only
        // for a signed-in customer.
        if (((QrCodeViewModel) viewModel.getValue()).app.getCustomer() == null) {
            CustomerServiceHelper.requireLogin(this, new w_2(this, 5));
        } else {
            loadQrCode();
            ScreenUtils.setTitle(this, getString(R.string.title_qrcode));
        }
    }
}
