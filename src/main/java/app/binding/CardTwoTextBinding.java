/*
 * Binds a CardView root with a title and a subtitle text view, fixed at construction; getRoot
 * returns the card.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardTwoTextBinding implements ViewBinding {
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    public final CardView root;

    /**
     * subtitleText is the second argument and titleText the third. Swapping them at a call site
     * binds the wrong views without any error.
     */
    public CardTwoTextBinding(CardView root, AppCompatTextView subtitleText,
        AppCompatTextView titleText) {
        this.root = root;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
