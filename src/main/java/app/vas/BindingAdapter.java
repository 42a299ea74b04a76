package app.vas;

import android.view.ViewGroup;

import androidx.recyclerview.widget.d_2;
import androidx.recyclerview.widget.m0_2;
import androidx.recyclerview.widget.x1_2;

import app.callbacks2.TaskExecutors;
import app.dispatch.DispatchHolder;

import bindings.CardBinding;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A RecyclerView adapter whose holders carry a CardBinding created by subclasses.
 */
public abstract class BindingAdapter extends m0_2 {

    public BindingAdapter(final TaskExecutors executors, final d_2 defaultExecutors) {
        super(new DispatchHolder(resolveExecutor(executors), 2, defaultExecutors));
    }

    /** 未指定后台线程池时使用共享的双线程池 */
    private static ExecutorService resolveExecutor(final TaskExecutors executors) {
        // Without a background executor, all instances share one two-thread pool in d_2.b. It is
        // created lazily under the d_2.a lock so that concurrent construction creates only one
        // pool.
        ExecutorService executor = executors.backgroundExecutor;
        if (executor == null) {
            synchronized (d_2.a) {
                if (d_2.b == null) {
                    d_2.b = Executors.newFixedThreadPool(2);
                }
            }
            executor = d_2.b;
        }
        return executor;
    }

    public abstract void bind(CardBinding binding, Object item);

    /**
     * This overridable hook ignores position by default.
     */
    public void bindItem(final CardBinding binding, final Object item, final int position) {
        bind(binding, item);
    }

    public abstract CardBinding createBinding(ViewGroup parent);

    @Override
    public final void onBindViewHolder(final x1_2 holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates BindingViewHolder.
        bindItem(((BindingViewHolder)holder).binding, a.f.get(position), position);
    }

    @Override
    public final x1_2 onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new BindingViewHolder(createBinding(parent));
    }
}
