/*
 * Holds the views of either of two layouts, a ScrollView-rooted form or a ConstraintLayout-rooted
 * screen, chosen by which constructor runs. Each constructor records its kind in layoutKind and
 * stores its views in the same Object fields. getRoot uses that kind to choose the cast for root,
 * and callers must cast each field to the type the matching constructor stored.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.prilenor.app.utils.CircleProgressView;

import androidx.viewbinding.ViewBinding;

// Shared holder: layoutKind 0 and 1 are view bindings (the merged class's event-builder kind,
// which nothing constructs, is left out).
public final class ScrollFormBinding implements ViewBinding {

    /**
     * Set to 0 by the ScrollView constructor and to 1 by the ConstraintLayout one. Because it is
     * final, it cannot drift from the constructor that set it.
     */
    public final int layoutKind;

    /**
     * Fields are untyped so both layouts share them; each view kind sets them once.
     */
    public Object root;

    public Object submitButton;

    public Object transportField;

    public Object eventMillis;

    public Object uptimeMillis;

    public Object autoMetadata;

    public Object code;

    public Object logSource;

    public Object payload;

    public Object extras;

    /**
     * The fields are public and not final, so if root is reassigned to a view that does not match
     * layoutKind, the cast below throws ClassCastException.
     */
    @Override

    public View getRoot() {

        // Kind 1 takes the ConstraintLayout cast.
        switch (layoutKind) {

            case 0:
                return (ScrollView) this.root ;
            default:
                return (ConstraintLayout) this.root ;
        }

    }

    /**
     * In kind 0, transportField, eventMillis and uptimeMillis hold edit texts, autoMetadata holds
     * the loading bar, and code, logSource, payload and extras hold text views.
     */
    public ScrollFormBinding(

        ScrollView root,

        AppCompatButton submitButton,

        AppCompatEditText transportField,

        AppCompatEditText eventMillis,

        AppCompatEditText uptimeMillis,

        ContentLoadingProgressBar autoMetadata,

        AppCompatTextView code,

        AppCompatTextView logSource,

        AppCompatTextView payload,

        AppCompatTextView extras) {

        this.layoutKind = 0;

        this.root = root;

        this.submitButton = submitButton;

        this.transportField = transportField;

        this.eventMillis = eventMillis;

        this.uptimeMillis = uptimeMillis;

        this.autoMetadata = autoMetadata;

        this.code = code;

        this.logSource = logSource;

        this.payload = payload;

        this.extras = extras;

    }

    /**
     * In kind 1, transportField holds a Group, eventMillis a CircleProgressView, and uptimeMillis,
     * payload and extras hold RecyclerViews. The same field name therefore refers to a different
     * view type than in kind 0.
     */
    public ScrollFormBinding(

        ConstraintLayout root,

        AppCompatButton submitButton,

        Group transportField,

        ContentLoadingProgressBar autoMetadata,

        CircleProgressView eventMillis,

        RecyclerView uptimeMillis,

        RecyclerView payload,

        RecyclerView extras,

        AppCompatTextView code,

        AppCompatTextView logSource) {

        this.layoutKind = 1;

        this.root = root;

        this.submitButton = submitButton;

        this.transportField = transportField;

        this.autoMetadata = autoMetadata;

        this.eventMillis = eventMillis;

        this.uptimeMillis = uptimeMillis;

        this.payload = payload;

        this.extras = extras;

        this.code = code;

        this.logSource = logSource;

    }



}
