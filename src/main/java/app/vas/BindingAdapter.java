package app.vas;

import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.callbacks2.TaskExecutors;

/**
 * A RecyclerView adapter whose holders carry a ViewBinding created by subclasses.
 */
public abstract class BindingAdapter extends ListAdapter {

    /**
     * Lists are diffed on the executors' single background thread (the disk executor), so
     * submitted lists are compared one after another.
     */
    public BindingAdapter(final TaskExecutors executors, final DiffUtil.ItemCallback diffCallback) {
        super(new AsyncDifferConfig.Builder(diffCallback).setBackgroundThreadExecutor(executors.serialExecutor).build());
    }

    public abstract void bind(ViewBinding binding, Object item);

    /**
     * This overridable hook ignores position by default.
     */
    public void bindItem(final ViewBinding binding, final Object item, final int position) {
        bind(binding, item);
    }

    public abstract ViewBinding createBinding(ViewGroup parent);

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates BindingViewHolder.
        bindItem(((BindingViewHolder)holder).binding, getItem(position), position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new BindingViewHolder(createBinding(parent));
    }
}
