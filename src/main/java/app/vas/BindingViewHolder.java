/*
 * Holds a ViewBinding for a RecyclerView row, using the binding's root view as the row's item
 * view.
 */
package app.vas;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class BindingViewHolder extends RecyclerView.ViewHolder {

    public final ViewBinding binding;

    public BindingViewHolder(final ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

}
