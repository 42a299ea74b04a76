/*
 * Wraps a single CardView as the binding root, with no child views bound; getRoot returns that
 * same CardView.
 */
package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {
    public final CardView root;

    public CardBinding(CardView root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
