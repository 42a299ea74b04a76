/*
 * Holds the views of one LinearLayout-rooted layout as public final fields that the constructor
 * sets once, and hands back that LinearLayout through getRoot for the ViewBinding contract.
 */
package app.binding;

import app.camera.UserExclusiveBinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

public final class ButtonRowBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout actionRow;
    public final Button cancelButton;
    public final AppCompatButton confirmButton;
    public final LinearLayout content;
    public final ImageView icon;
    public final LinearLayout footer;
    public final UserExclusiveBinding overlay;
    public final AppCompatButton negativeButton;
    public final AppCompatButton positiveButton;
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final ImageView badge;
    public final LinearLayout root;

    /**
     * Arguments are matched by position, and their order differs from the field order above:
     * confirmButton comes third and cancelButton eleventh. A caller must follow this parameter
     * list, and no argument is checked for null.
     */
    public ButtonRowBinding(LinearLayout root, LinearLayout actionRow,
        AppCompatButton confirmButton, ImageView icon,
        LinearLayout content, AppCompatButton negativeButton, ImageView leftImage,
        ImageView rightImage, ImageView badge,
        UserExclusiveBinding overlay, Button cancelButton,
        AppCompatButton positiveButton, LinearLayout footer) {
        this.root = root;
        this.actionRow = actionRow;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.content = content;
        this.icon = icon;
        this.footer = footer;
        this.overlay = overlay;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.badge = badge;
    }

    @Override
    public View getRoot() {
        // The returned view is the same LinearLayout the constructor received as its first
        // argument.
        return root;
    }

}
