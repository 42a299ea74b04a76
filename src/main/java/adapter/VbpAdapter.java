package adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/** The top-up labels and plan buttons under the local usage (LabelAdapter rows). */
public final class VbpAdapter extends LabelAdapter {
    public View.OnClickListener buttonClickListener;

    public VbpAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    protected View.OnClickListener buttonListener() {
        return buttonClickListener;
    }
}
