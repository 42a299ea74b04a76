/*
 * Binds a RelativeLayout-rooted form with an edit text, a button, an image view, a loading bar, a
 * ConstraintLayout and five text views, and builds it from an inflater through inflate. inflate
 * resolves each field with findViewById and passes the results by position to the constructor;
 * getRoot returns the RelativeLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

public final class RelativeFormBinding implements ViewBinding {
    public final RelativeLayout root;
    public final AppCompatButton actionButton;
    public final AppCompatEditText inputText;
    public final ContentLoadingProgressBar progressBar;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView footerText;
    public final ConstraintLayout contentLayout;
    public final AppCompatTextView helperText;
    public final ImageView iconView;
    public final AppCompatTextView titleText;
    public final AppCompatTextView hintText;

    public RelativeFormBinding(RelativeLayout root, AppCompatButton actionButton,
        ImageView iconView, AppCompatEditText inputText,
        ContentLoadingProgressBar progressBar, ConstraintLayout contentLayout,
        AppCompatTextView titleText, AppCompatTextView subtitleText,
        AppCompatTextView hintText, AppCompatTextView footerText,
        AppCompatTextView helperText) {
        this.root = root;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.inputText = inputText;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.footerText = footerText;
        this.helperText = helperText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Inflates fragment_edit_personal_info and binds its views. */
    public static RelativeFormBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout parameters, but attach is false, so attaching happens
        // only through the explicit addView below. parent must be non-null when attachToParent is
        // true.
        View v = inflater.inflate(com.prilenor.app.R.layout.fragment_edit_personal_info, parent, false);
        if (attachToParent) {
            parent.addView(v);
        }
        // findViewById returns null for an id that is not in the layout, which leaves that field
        // null with no error, unlike CheckableRowBinding.inflate. Its return type is inferred from
        // each parameter, so a view of the wrong type throws ClassCastException here. For example,
        // btn_contact is bound to iconView and layout_china_number to contentLayout.
        return new RelativeFormBinding((RelativeLayout) v, v.findViewById(com.prilenor.app.R.id.btn_confirm_chang),
            v.findViewById(com.prilenor.app.R.id.btn_contact), v.findViewById(com.prilenor.app.R.id.edit_email),
            v.findViewById(com.prilenor.app.R.id.loading_progress_bar), v.findViewById(com.prilenor.app.R.id.layout_china_number),
            v.findViewById(com.prilenor.app.R.id.txt_name), v.findViewById(com.prilenor.app.R.id.txt_phone_number),
            v.findViewById(com.prilenor.app.R.id.text_bill), v.findViewById(com.prilenor.app.R.id.txt_china_number),
            v.findViewById(com.prilenor.app.R.id.txt_language));
    }
}
