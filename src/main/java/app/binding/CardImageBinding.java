/*
 * Binds a CardView root with two image views and two text views, all set once by the constructor,
 * and exposes the card as the root.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardImageBinding implements ViewBinding {
    public final AppCompatImageView leftImage;
    public final AppCompatTextView subtitleText;
    public final AppCompatImageView rightImage;
    public final AppCompatTextView titleText;
    public final CardView root;

    /**
     * Arguments are matched by position, and titleText comes before subtitleText here, the reverse
     * of the field order.
     */
    public CardImageBinding(CardView root, AppCompatImageView leftImage, CardView centerCard,
        AppCompatImageView rightImage, AppCompatTextView titleText,
        AppCompatTextView subtitleText) {
        this.root = root;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
