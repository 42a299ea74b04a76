package com.prilenor.app.v3.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.r0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.i_2;

import androidx.appcompat.app.ActionBar;
import appcompat.AppCompatActivityRef;

import bindings.SettingsBinding;

import com.bumptech.glide.c_2;
import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.account.DismissDialogClickListener;

import app.vas.DividerItemDecoration;

import app.core.SuspendTask;

import fragmentkit.TextStyler;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import lazyinit.Lazy2;
import lazyinit.LazyMode;

import mc.w_2;

import session.ProviderWrapper;

import display.ScreenUtils;

import app.settings.LanguageDialogListener;
import app.settings.SettingActionFactory;
import app.settings.SettingClickListener;
import app.settings.SettingsAdapter;
import app.settings.SettingsViewModel;

import app.callbacks2.ToolbarHelper;

import app.callbacks.AlertDialogs;
import app.callbacks.ViewModelOwnerLambda;

public final class SettingsFragment extends Fragment {
    public SettingsBinding binding;
    public final ViewModelLazy viewModel;
    public SettingsAdapter adapter;

    public SettingsFragment() {
        SettingActionFactory factory = new SettingActionFactory(this, 0);
        Object function = new ProviderWrapper(this, 5);
        Lazy2 lazy = c_2.C(LazyMode.NONE, new ProviderWrapper((ProviderWrapper) function, 6));
        // The factory built first is passed as the view model factory. The lazy owner provider
        // supplies the store and extras.
        this.viewModel = TextStyler.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SettingsViewModel.class), new ViewModelOwnerLambda(lazy, 4), new ViewModelOwnerLambda(lazy, 5), factory);
    }

    /**
     * Cancel only dismisses. Confirm passes isChinese to LanguageDialogListener, which handles the
     * switch.
     */
    public final void showChangeLanguageDialog(boolean isChinese) {
        AlertDialogs.showDialog(requireContext(), this.getString(R.string.change_language_title), this.getString(R.string.change_language_message), this.getString(R.string.cancel_switch), new DismissDialogClickListener(2), this.getString(R.string.confirm_switch), new LanguageDialogListener(this, isChinese)).show();
    }

    public final SettingsViewModel getViewModel() {
        return (SettingsViewModel)this.viewModel.getValue();
    }

    public final void updateUi(SettingsBinding binding) {
        FragmentActivity activity = this.getActivity();
        // The action bar is touched only when the host activity is an AppCompatActivityRef with a
        // support action bar. Otherwise the step is skipped.
        AppCompatActivityRef compatActivity = (AppCompatActivityRef)(activity instanceof AppCompatActivityRef ? activity : null);
        if (compatActivity != null) {
            ActionBar supportActionBar = compatActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.t();
            }
        }

        AppCompatButton buttonAccount = binding.buttonAccount;
        AppCompatCheckedTextView buttonLanguageChinese = binding.buttonLanguageChinese;
        AppCompatCheckedTextView buttonLanguageEnglish = binding.buttonLanguageEnglish;
        buttonAccount.setText(R.string.nw_home_name_item_myaccount);
        
        binding.languageTitle.setText(R.string.language_settings);

        if (NWApplication.isNotEnglish()) {
            buttonLanguageEnglish.setChecked(true);
            buttonLanguageChinese.setChecked(false);
        } else {
            buttonLanguageEnglish.setChecked(false);
            buttonLanguageChinese.setChecked(true);
        }
        // Rebinds all rows only when an adapter is already attached. On the first call from
        // onViewCreated, none is set yet, so nothing is notified.
        RecyclerView recyclerView = binding.recyclerView;
        RecyclerView.Adapter listAdapter = recyclerView.getAdapter();
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_settings, parent, false);
        
        // Each required child view is looked up, and a missing one fails inflation with its
        // resource name.
        int id_button_account = R.id.button_account;
        AppCompatButton _button_account = (AppCompatButton) TextStyler.findChildViewById(view, id_button_account);
        if (_button_account == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_button_account)));
    
        int _button_language = R.id.button_language;
        AppCompatTextView buttonLanguage = (AppCompatTextView) TextStyler.findChildViewById(view, _button_language);
        if (buttonLanguage == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(_button_language)));
    
        int _button_language_chinese = R.id.button_language_chinese;
        AppCompatCheckedTextView _button_language_chinese1 = (AppCompatCheckedTextView) TextStyler.findChildViewById(view, _button_language_chinese);
        if (_button_language_chinese1 == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(_button_language_chinese)));

        int _button_language_english = R.id.button_language_english;
        AppCompatCheckedTextView _button_language_english1 = (AppCompatCheckedTextView)TextStyler.findChildViewById(view, _button_language_english);
        if (_button_language_english1 == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(_button_language_english)));

        int id_recycler_view = R.id.recycler_view;
        RecyclerView _recycler_view = (RecyclerView) TextStyler.findChildViewById(view, id_recycler_view);
        if (_recycler_view == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_recycler_view)));
    
        int _text_version = R.id.text_version;
        AppCompatTextView _text_version1 = (AppCompatTextView)TextStyler.findChildViewById(view, _text_version);
        if (_text_version1 == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(_text_version)));
    
        int _view_language = R.id.view_language;
        ConstraintLayout viewLanguage = (ConstraintLayout)TextStyler.findChildViewById(view, _view_language);
        if (viewLanguage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(_view_language)));
        }
    
        ConstraintLayout layout = (ConstraintLayout)view;
        binding = new SettingsBinding(layout, _button_account, buttonLanguage, _button_language_chinese1, _button_language_english1, _recycler_view, _text_version1, 2);
        // The toolbar margin is applied once the binding exists, before the root is returned.
        ToolbarHelper.applyToolbarMargin(binding);
    
        Intrinsics.checkNotNullExpressionValue(layout, "getRoot(...)");
        return layout;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After this, every use of binding must be inside the view's lifetime. The checkNotNull
        // calls in onViewCreated rely on that.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        // The toolbar is set up before updateUi reads the support action bar.
        ScreenUtils.trackScreen(this);

        SettingsBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        updateUi(binding);

        SettingsBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        ((AppCompatButton) binding2.buttonAccount).setOnClickListener(new SettingClickListener(this, 0));

        SettingsBinding binding3 = this.binding;
        Intrinsics.checkNotNull(binding3);

        AppCompatButton accountButton = binding3.buttonAccount;
        // This runs after updateUi, so the login-dependent label and icon replace the text
        // updateUi set. Logged out, the drawables are cleared with all zero resource ids.
        if (getViewModel().app.getCustomer() == null) {
            accountButton.setText(this.getString(R.string.login));
            accountButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            accountButton.setText(this.getString(R.string.nw_home_name_item_myaccount));
            accountButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edit_line_24, 0);
        }

        SettingsBinding binding4 = this.binding;
        Intrinsics.checkNotNull(binding4);
        ((AppCompatCheckedTextView) binding4.buttonLanguageEnglish).setOnClickListener(new SettingClickListener(this, 1));

        SettingsBinding binding5 = this.binding;
        Intrinsics.checkNotNull(binding5);
        ((AppCompatCheckedTextView) binding5.buttonLanguageChinese).setOnClickListener(new SettingClickListener(this, 2));

        SettingsBinding binding6 = this.binding;
        Intrinsics.checkNotNull(binding6);
        RecyclerView recyclerView = (RecyclerView) binding6.recyclerView;

        requireContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext()));

        // With no item animator, notifyDataSetChanged redraws the rows without change animations.
        recyclerView.setItemAnimator(null);

        // The name and signature strings describe SettingsFragment.itemClick(SettingItem) and must
        // match it if that method is renamed or its parameter changes.
        i_2 callback = new i_2(1, this, SettingsFragment.class, "itemClick",
                "itemClick(Lcom/prilenor/app/v3/ui/setting/SettingItem;)V", 0, 0, 3);
        SettingsAdapter settingsAdapter = new SettingsAdapter(callback);
        recyclerView.setAdapter(settingsAdapter);
        // Kept so the fragment can reach the list after setup.
        adapter = settingsAdapter;

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // The task is started on a scope taken from the view's lifecycle owner, not the
        // fragment's, so it is tied to the view's lifetime.
        w_2.n(r0_2.e(viewLifecycleOwner), null, new SuspendTask(this, null, 4), 3);

        binding6 = this.binding;
        Intrinsics.checkNotNull(binding6);
        ((AppCompatTextView) binding6.textVersion).setText(this.getString(R.string.nw_home_build_version, "4.1.2", 619));

    }
}
