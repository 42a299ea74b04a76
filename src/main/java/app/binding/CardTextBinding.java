/*
 * Binds a CardView root and one text view, both fixed at construction; getRoot returns the card
 * itself.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardTextBinding implements ViewBinding {
    public final AppCompatTextView textView;

    public final CardView root;

    public CardTextBinding(CardView root, AppCompatTextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
