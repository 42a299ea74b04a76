package app.settings;

import android.app.Application;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;

import app.flow.DerivedFlow;
import app.usage.UsageRepository;

import java.util.ArrayList;

import collections.ArrayCollection;

import state.Flows;
import state.ValueFlow;

public final class SettingsViewModel extends androidx.lifecycle.a_2 {
    public final DerivedFlow appState;
    public final NWApplication app;
    public final UsageRepository repository;
    public final ValueFlow uiState;
    public final ValueFlow appFlow;

    public SettingsViewModel(UsageRepository repository, Application application) {
        this.repository = repository;
        // The application must be an NWApplication, or this cast throws ClassCastException.
        this.app = (NWApplication) application;
        // Fixed row order: ABOUT_US, CHANGE_PWD, TNC, LOGOUT. Only LOGOUT has no right arrow.
        ArrayCollection items = new ArrayCollection(new SettingItem[]{new SettingItem(SettingType.ABOUT_US, R.drawable.ic_account_24, R.string.about_us, true), new SettingItem(SettingType.CHANGE_PWD, R.drawable.ic_lock_2_line_24, R.string.change_password, true), new SettingItem(SettingType.TNC, R.drawable.ic_survey_line_24, R.string.nw_home_provision, true), new SettingItem(SettingType.LOGOUT, R.drawable.ic_logout_24, R.string.nw_logout, false)}, true);
        // A new ArrayList is built from the items for the initial state.
        this.uiState = Flows.create(new UiState(new ArrayList(items)));
        this.appFlow = Flows.create(NWApplication.currentLanguage);
        this.appState = Flows.derive(this.appFlow, new MenuFilterCoroutine(null, this, 0));
    }
}
