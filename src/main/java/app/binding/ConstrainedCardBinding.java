package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with a CardView root and a ConstraintLayout; getRoot returns the card.
 */
public final class ConstrainedCardBinding implements ViewBinding {
    public final AppCompatImageView iconView;
    public final AppCompatTextView titleText;
    public final AppCompatTextView descriptionText;
    public final ConstraintLayout container;
    public final CardView root;

    /**
     * Argument order is title, container, icon, description, which differs from field order.
     */
    public ConstrainedCardBinding(CardView root, AppCompatTextView titleText,
        ConstraintLayout container, AppCompatImageView iconView,
        AppCompatTextView descriptionText) {
        this.root = root;
        this.titleText = titleText;
        this.container = container;
        this.iconView = iconView;
        this.descriptionText = descriptionText;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
