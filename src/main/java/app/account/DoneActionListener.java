/*
 * Editor-action listener that hides the keyboard when the done action fires and consumes only that
 * action.
 */
package app.account;

import android.view.KeyEvent;
import android.widget.TextView;

import com.prilenor.app.activity.AccountLoginKt;

public final class DoneActionListener implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 6 is the IME "done" action
        if (actionId != 6) {
            return false;
        }
        AccountLoginKt.hideKeyboard(textView);
        // Returning true consumes the event; every other action returns false and gets default
        // handling.
        return true;
    }
}
