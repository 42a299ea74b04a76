/*
 * Holds the settings menu state for the settings screen. _uiState starts with four fixed rows:
 * about us, change password, terms and logout. appState starts from the application's current
 * language. uiState is derived from appState with transformLatest, so each new appState value
 * cancels the running MenuFilterCoroutine and starts a new one.
 */
package app.settings;

import android.app.Application;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;

import androidx.lifecycle.ViewModel;

import app.usage.UsageRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SettingsViewModel extends ViewModel {
    /** The rows shown: the rows of _uiState, filtered again on each change of appState. */
    public final Flow<UiState> uiState;
    public final NWApplication app;
    public final UsageRepository repository;
    public final MutableStateFlow<UiState> _uiState;
    /** The app state the menu depends on; the language dialog updates it. */
    public final MutableStateFlow<Object> appState;

    public SettingsViewModel(UsageRepository repository, Application application) {
        this.repository = repository;
        // The cast requires the Application passed in to be an NWApplication, or construction
        // throws.
        this.app = (NWApplication) application;
        List<SettingItem> items = Arrays.asList(new SettingItem[]{new SettingItem(SettingType.ABOUT_US, R.drawable.ic_account_24, R.string.about_us, true), new SettingItem(SettingType.CHANGE_PWD, R.drawable.ic_lock_2_line_24, R.string.change_password, true), new SettingItem(SettingType.TNC, R.drawable.ic_survey_line_24, R.string.nw_home_provision, true), new SettingItem(SettingType.LOGOUT, R.drawable.ic_logout_24, R.string.nw_logout, false)});
        // Arrays.asList gives a fixed-size list, so the rows are copied into an ArrayList, the
        // type UiState holds.
        this._uiState = StateFlowKt.MutableStateFlow(new UiState(new ArrayList(items)));
        this.appState = StateFlowKt.MutableStateFlow(NWApplication.currentLanguage);
        // Only appState drives uiState here; a change to _uiState alone is seen only when appState
        // emits again.
        this.uiState = FlowKt.transformLatest(this.appState, (Function3) new MenuFilterCoroutine(0, this));
    }
}
