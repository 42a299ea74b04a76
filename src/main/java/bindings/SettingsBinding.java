/*
 * Holds the settings screen's views, which are passed in already found, so the screen reads each
 * view through one object. getRoot returns the constraint layout the other views sit in. Nothing
 * is looked up or checked here, so a null passed in is kept as it is.
 */
package bindings;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout fragment_settings (written by hand; SettingsFragment looks the views up).
 */
public final class SettingsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatButton buttonAccount;
    /**
     * This field is typed as a plain text view, unlike buttonAccount, so only text-view calls
     * apply to it.
     */
    public final AppCompatTextView buttonLanguage;
    public final AppCompatCheckedTextView buttonLanguageChinese;
    public final AppCompatCheckedTextView buttonLanguageEnglish;
    public final RecyclerView recyclerView;
    public final AppCompatTextView textVersion;

    /**
     * Arguments are stored in the order given. Swapping two views of the same type, such as the
     * two checked text views, still compiles and goes unnoticed.
     */
    public SettingsBinding(ConstraintLayout rootView, AppCompatButton buttonAccount, AppCompatTextView buttonLanguage,
            AppCompatCheckedTextView buttonLanguageChinese, AppCompatCheckedTextView buttonLanguageEnglish,
            RecyclerView recyclerView, AppCompatTextView textVersion) {
        this.rootView = rootView;
        this.buttonAccount = buttonAccount;
        this.buttonLanguage = buttonLanguage;
        this.buttonLanguageChinese = buttonLanguageChinese;
        this.buttonLanguageEnglish = buttonLanguageEnglish;
        this.recyclerView = recyclerView;
        this.textVersion = textVersion;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
