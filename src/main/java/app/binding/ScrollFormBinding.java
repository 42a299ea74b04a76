package app.binding;

import app.camera.Strings;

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

import java.util.HashMap;

// Shared holder: layoutKind 0 and 1 are view bindings, layoutKind 2 is used as an event builder.
public final class ScrollFormBinding implements i4.a_2 {

    public final int layoutKind;

    /**
     * Fields are mutable and untyped because the builder kind assigns them after construction; the
     * view kinds set them once.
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
     * Throws until autoMetadata holds a HashMap. On the view kinds it holds a progress bar, so the
     * cast fails.
     */
    public void putAutoMetadata(String key, String value) {
        if (autoMetadata == null) {
            throw new IllegalStateException("Property \"autoMetadata\" has not been set");
        }
        ((HashMap) autoMetadata).put(key, value);
    }

    /**
     * root, transportField, eventMillis, uptimeMillis and autoMetadata must be non-null; the rest
     * may be null. Missing names are appended in order; for example, lacking eventMillis and
     * uptimeMillis gives "Missing required properties: eventMillis uptimeMillis".
     */
    public r5.h build() {
        String missing = "";
        if (root == null) {
            // The message names transportName and encodedPayload, not the fields root and
            // transportField.
            missing += " transportName";
        }
        if (transportField == null) {
            missing += " encodedPayload";
        }
        if (eventMillis == null) {
            missing = Strings.concat(missing, " eventMillis");
        }
        if (uptimeMillis == null) {
            missing = Strings.concat(missing, " uptimeMillis");
        }
        if (autoMetadata == null) {
            missing = Strings.concat(missing, " autoMetadata");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        // These casts assume the builder kind; on a view-kind instance they throw
        // ClassCastException.
        return new r5.h(
                (String) root,
                (Integer) submitButton,
                (r5.l_2) transportField,
                (Long) eventMillis,
                (Long) uptimeMillis,
                (HashMap) autoMetadata,
                (Integer) code,
                (String) logSource,
                (byte[]) payload,
                (byte[]) extras);
    }


    @Override

    public View getRoot() {

        // Kinds 1 and 2 both take the ConstraintLayout cast.
        switch (layoutKind) {

            case 0:
                return (ScrollView) this.root ;
            default:
                return (ConstraintLayout) this.root ;
        }

    }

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
     * Argument order differs from the first constructor. Here eventMillis holds a
     * CircleProgressView and uptimeMillis a RecyclerView.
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

    public ScrollFormBinding() {
        this.layoutKind = 2;
    }


}
