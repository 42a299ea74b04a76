package com.prilenor.app.v3.ui.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelLazy;
import androidx.room.w_2;

import cache.CacheStrategy;

import checks.GlidePreconditions;

import app.advert.ClickHandler;

import collection.ViewFragmentMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.c_2;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.firebase.messaging.x_2;
import com.prilenor.app.R;
import com.prilenor.app.http.json.dto.User;

import app.vas.CommonUtils;

import app.helper.CustomerServiceHelper;

import fragmentkit.TextStyler;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import lazyinit.Lazy2;
import lazyinit.LazyMode;

import logging.AppLogger;

import session.ProviderWrapper;

import qrcodemodel.OwnerFactory;
import qrcodemodel.QrCodeViewModel;

import requests.ActivityFinder;

import display.ScreenUtils;

import strings.StringIndexUtils;

import app.callbacks2.ToolbarHelper;

import app.callbacks.ViewModelOwnerLambda;

public final class QrCodeFragment extends DialogFragment {
    public x_2 binding;
    public final ViewModelLazy viewModel;

    /**
     * Static, so it is shared by all instances. It is reset after every dismissal, so one setting
     * affects only the next dismissal.
     */
    public static boolean popOnDismiss;

    public QrCodeFragment() {
        Lazy2 lazy = c_2.C(LazyMode.NONE, new ProviderWrapper(new ProviderWrapper(this, 3), 4));
        this.viewModel = TextStyler.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(QrCodeViewModel.class), new ViewModelOwnerLambda(lazy, 2), new ViewModelOwnerLambda(lazy, 3), new OwnerFactory(this, 0, lazy));
    }

    public final void loadQrCode() {
        ViewModelLazy viewModel = this.viewModel;
        User currentUser = ((QrCodeViewModel) viewModel.getValue()).app.getCustomer();
        String account;
        String _account;
        // The trimmed account becomes the label text. It is null when there is no user or account.
        if (currentUser != null && (account = currentUser.getAccount()) != null) {
            _account = StringIndexUtils.trim(account).toString();
        } else {
            _account = null;
        }
        // The requested image size is 60% of the screen width, truncated. For example, 1080 px
        // gives 648, sent as 648x648.
        int qrSize = (int) ((double) ScreenUtils.screenWidth() * 0.6);
        AppLogger logger = AppLogger.INSTANCE;
        AppLogger.debug("qrcode size " + qrSize);
        x_2 currentBinding = binding;
        // Throws if the view was already destroyed, because binding is cleared in onDestroyView.
        Intrinsics.checkNotNull(currentBinding);
        View view = (AppCompatImageView) currentBinding.H;
        Context context = view.getContext();
        GlidePreconditions.checkNotNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        // Picks the request manager for the view the same way Glide does for a view target
        ActivityFinder retriever = Glide.get(context).requestManagerRetriever;
        RequestManager _rm;
        // Off the main thread, the application-level manager is used, which is not bound to this
        // view's lifecycle.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            _rm = retriever.get(view.getContext().getApplicationContext());
        } else {
            GlidePreconditions.checkNotNull(view.getContext(), "Unable to obtain a request manager for a view without a Context");
            Activity activity = ActivityFinder.findActivity(view.getContext());
            if (activity == null) {
                _rm = retriever.get(view.getContext().getApplicationContext());
            } else if (activity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                ViewFragmentMap fragmentsByView = retriever.tempViewToSupportFragment;
                // The shared lookup map is cleared before filling and again after the walk, so no
                // view or fragment stays referenced between loads.
                fragmentsByView.clear();
                ActivityFinder.findAllSupportFragmentsWithViews((List) fragmentActivity.getSupportFragmentManager().mFragmentStore.getFragments(), fragmentsByView);
                View contentView = fragmentActivity.findViewById(android.R.id.content);
                Fragment fragment = null;
                // Walks up from the image view toward the activity's content view. It stops at the
                // first ancestor that is the root of a known support fragment, or where the parent
                // is not a View. If no fragment is found, the activity's manager is used.
                for (; !view.equals(contentView); view = (View) view.getParent()) {
                    fragment = (Fragment) fragmentsByView.get(view);
                    if (fragment != null || !(view.getParent() instanceof View)) {
                        break;
                    }
                }
                fragmentsByView.clear();
                if (fragment != null) {
                    GlidePreconditions.checkNotNull(fragment.getContext(), "You cannot start a load on a fragment before it is attached or after it is destroyed");
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        _rm = retriever.get(fragment.getContext().getApplicationContext());
                    } else {
                        if (fragment.getActivity() != null) {
                            retriever.frameWaiter.register(fragment.getActivity());
                        }
                        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                        Context fragmentContext = fragment.getContext();
                        Glide glide = Glide.get(fragmentContext.getApplicationContext());
                        _rm = retriever.lifecycleRetriever.getOrCreate(fragmentContext, glide, fragment.getLifecycle(), childFragmentManager, fragment.isVisible());
                    }
                } else {
                    _rm = retriever.getForActivity(fragmentActivity);
                }
            } else {
                _rm = retriever.get(view.getContext().getApplicationContext());
            }
        }
        String _url = "https://portal.example/account/create-qr-code?size=" + qrSize + "x" + qrSize + "&data=";
        User u = ((QrCodeViewModel) viewModel.getValue()).app.getCustomer();
        String uId = null;
        if (u != null) {
            String uAccount = u.getAccount();
            if (uAccount != null) {
                uId = StringIndexUtils.trim(uAccount).toString();
            }
        }
        // With no logged-in user or no account, the data parameter is left empty but the request
        // is still made.
        _url += (uId == null ? "" : uId) + "&margin=1";
        ((RequestBuilder) new RequestBuilder(_rm.glide, _rm, Drawable.class, _rm.context).load(_url).diskCacheStrategy(CacheStrategy.NONE)).into((AppCompatImageView) binding.H);
        ((AppCompatTextView) binding.L).setText(_account);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, used with the transparent dialog theme.
        setStyle(1, R.style.TransparentDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_qrcode, parent, false);

        // Each required child view is looked up, and a missing one fails inflation with its
        // resource name.
        int id_button_close = R.id.button_close;
        AppCompatImageView _button_close = (AppCompatImageView) TextStyler.findChildViewById(view, id_button_close);
        if (_button_close == null)
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_button_close));

        int id_content_sub = R.id.content_sub;
        ConstraintLayout _content_sub = (ConstraintLayout) TextStyler.findChildViewById(view, id_content_sub);
        if (_content_sub == null)
            throw new NullPointerException("Missing required view with ID: "+ view.getResources().getResourceName(id_content_sub));

        int idimage_logo = R.id.image_logo;
        AppCompatImageView imageLogo = (AppCompatImageView) TextStyler.findChildViewById(view, idimage_logo);
        if (imageLogo == null)
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(idimage_logo));

        int id_image_qrcode = R.id.image_qrcode;
        AppCompatImageView _image_qrcode = (AppCompatImageView) TextStyler.findChildViewById(view, id_image_qrcode);
        if (_image_qrcode == null)
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_image_qrcode));

        int id_text_title = R.id.text_title;
        AppCompatTextView _text_title = (AppCompatTextView) TextStyler.findChildViewById(view, id_text_title);
        if (_text_title == null)
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_text_title));

        binding = new x_2((ConstraintLayout) view, _button_close, _image_qrcode, _text_title, 9);

        // Forces the view in binding.H to be square, at 85% of the content width, truncated. For
        // example, 1000 px gives 850 for both sides.
        int _size = (int) ((float) ScreenUtils.screenWidth() * 0.85f);
        ViewGroup.LayoutParams lp = ((AppCompatImageView) binding.H).getLayoutParams();
        lp.height = _size;
        lp.width = _size;

        ConstraintLayout root = (ConstraintLayout) binding.x;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so they are not kept after the view is gone.
        binding = null;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // Navigates back only when the flag was set before this dismissal. A navigation failure is
        // logged and does not stop the dismissal.
        if (popOnDismiss) {
            try {
                ToolbarHelper.launchDeferred(CommonUtils.findNavController(this), false, 3);
            } catch (Exception e) {
                AppLogger logger = AppLogger.INSTANCE;
                u3_2.w("tryCatch ", e.getMessage());
            }
        }
        popOnDismiss = false;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // mDialog is null when the fragment is not shown as a dialog.
        if (mDialog != null)
            mDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        ((AppCompatImageView) binding.y_2).setOnClickListener(new ClickHandler(this, 9));

        // Without a user, the fragment asks for login first. The QR code and title are set only
        // when a user is already present.
        if (((QrCodeViewModel) viewModel.getValue()).app.getCustomer() == null) {
            CustomerServiceHelper.requireLogin(this, new w_2(this, 5));
        } else {
            loadQrCode();
            ScreenUtils.setTitle(this, getString(R.string.title_qrcode));
        }
    }
}
