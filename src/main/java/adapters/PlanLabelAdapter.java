package adapters;

import android.content.Context;

import adapter.LabelAdapter;

import java.util.List;

/** The contract expiry lines of the service plan (LabelAdapter rows). */
public final class PlanLabelAdapter extends LabelAdapter {
    public PlanLabelAdapter(Context context, List items) {
        super(context, items);
    }
}
