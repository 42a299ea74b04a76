package app.binding;

import app.camera.UserExclusiveBinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds view references for one layout, each assigned once in the constructor; getRoot returns
 * root.
 */
public final class CheckableRowBinding implements i4.a_2 {
    public final Button actionButton;
    public final Button secondaryButton;
    public final ImageView iconView;
    public final ImageView thumbnail;
    public final CheckBox firstCheckBox;
    public final AppCompatTextView captionText;
    public final AppCompatTextView titleText;
    public final CheckBox secondCheckBox;
    public final AppCompatTextView subtitleText;
    /**
     * overlay is a nested binding rather than a view.
     */
    public final UserExclusiveBinding overlay;
    public final AppCompatTextView timeText;
    public final AppCompatTextView detailText;
    public final ImageView statusIcon;
    public final AppCompatTextView statusText;
    public final LinearLayout root;

    /**
     * Many parameters share a type (two CheckBox, two Button, three ImageView, six
     * AppCompatTextView). Swapped arguments still compile but bind the wrong views, so follow this
     * signature's order, which differs from field order.
     */
    public CheckableRowBinding(LinearLayout root, CheckBox firstCheckBox,
        ImageView iconView, AppCompatTextView captionText,
        CheckBox secondCheckBox, AppCompatTextView titleText,
        AppCompatTextView subtitleText, Button actionButton,
        ImageView thumbnail, AppCompatTextView timeText,
        UserExclusiveBinding overlay, Button secondaryButton,
        AppCompatTextView detailText, ImageView statusIcon, AppCompatTextView statusText) {
        this.root = root;
        this.actionButton = actionButton;
        this.secondaryButton = secondaryButton;
        this.iconView = iconView;
        this.thumbnail = thumbnail;
        this.firstCheckBox = firstCheckBox;
        this.captionText = captionText;
        this.titleText = titleText;
        this.secondCheckBox = secondCheckBox;
        this.subtitleText = subtitleText;
        this.overlay = overlay;
        this.timeText = timeText;
        this.detailText = detailText;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
    }

    @Override
    public View getRoot() {
        return root;
    }


}
