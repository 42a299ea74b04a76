package billlist;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_bill_list.xml (the bill list): the header holder, the progress bar,
 * the list, the service number and the no-data text.
 */
public final class BillFragmentBinding implements ViewBinding {
    public final ConstraintLayout root;
    /** The header's holder (a DispatchHolder around its text view). */
    public final Object header;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView txtSvcNo;
    public final TextView txtNotData;

    public BillFragmentBinding(ConstraintLayout root, Object header, ProgressBar progressBar, RecyclerView recyclerView,
                               TextView txtSvcNo, TextView txtNotData) {
        this.root = root;
        this.header = header;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.txtSvcNo = txtSvcNo;
        this.txtNotData = txtNotData;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
