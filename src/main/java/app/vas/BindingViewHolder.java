package app.vas;

import androidx.recyclerview.widget.x1_2;

import bindings.CardBinding;

public final class BindingViewHolder extends x1_2 {

    public final CardBinding binding;

    /**
     * The binding's root becomes the holder's item view. The binding is kept for later binds.
     */
    public BindingViewHolder(final CardBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

}
