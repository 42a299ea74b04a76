package app.dispatch;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Each constructor fixes what primary and secondary hold for one role, and every method casts them
 * to its own types, so calling a method meant for another kind throws ClassCastException. The kind
 * callers build is 12: the binding of a list header whose root is the header's AppCompatTextView
 * (primary and secondary are that text view).
 */
public class DispatchHolder implements ViewBinding {
    public Object primary;
    public Object secondary;

    // selects which role this holder plays
    public final int kind;

    public DispatchHolder(
            Object primary,
            int kind,
            Object secondary
    ) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public View getRoot() {
        return (AppCompatTextView) primary;
    }
}
