/*
 * LabelAdapter rows whose plan buttons are tapped through onItemClickListener rather than the base
 * clickListener.
 */
package adapters;

import android.content.Context;
import android.view.View;

import adapter.LabelAdapter;

import java.util.List;

/** The China roaming top-up plans (LabelAdapter rows). */
public final class TopupLabelAdapter extends LabelAdapter {
    public View.OnClickListener onItemClickListener;

    public TopupLabelAdapter(Context context, List items) {
        super(context, items);
    }

    /**
     * Read in each getView, so rows drawn before the field is set keep a null listener.
     */
    @Override
    protected View.OnClickListener buttonListener() {
        return onItemClickListener;
    }
}
