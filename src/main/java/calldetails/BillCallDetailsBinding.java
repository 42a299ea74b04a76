package calldetails;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_bill_call_details.xml: the header holder, the progress bar, the call
 * list, the message text above it, the no-data text and the content block.
 */
public final class BillCallDetailsBinding implements ViewBinding {
    public final ConstraintLayout root;
    /** The header's holder (a DispatchHolder around its text view). */
    public final Object header;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView txtContent;
    public final TextView txtNotData;
    public final LinearLayout contentLayout;

    public BillCallDetailsBinding(ConstraintLayout root, Object header, ProgressBar progressBar, RecyclerView recyclerView,
                                  TextView txtContent, TextView txtNotData, LinearLayout contentLayout) {
        this.root = root;
        this.header = header;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.txtContent = txtContent;
        this.txtNotData = txtNotData;
        this.contentLayout = contentLayout;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
