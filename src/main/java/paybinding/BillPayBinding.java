package paybinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of two bill layouts, chosen by kind: 3 fragment_bill_v3.xml (bill pay: footer
 * buttons, header, list, amount, date, service number, no-data text), 2 the bill usage layout
 * (the same without the footer, with the date's label). Fields the layout lacks are null.
 */
public final class BillPayBinding implements ViewBinding {
    public final ConstraintLayout root;
    /** Kind 3: the footer's binding (a UserExclusiveBinding of kind 15). */
    public final Object footer;
    /** The header's holder (a DispatchHolder around its text view). */
    public final Object header;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView txtPayAmount;
    public final TextView txtPayDate;
    /** Kind 2 only. */
    public final TextView txtPayDateLabel;
    public final TextView txtSvcNo;
    public final TextView txtNotData;

    /**
     * Kind 3: (root, footer, header, progressBar, recyclerView, amount, date, service number,
     * no-data). Kind 2: (root, header, progressBar, recyclerView, amount, date, date label, service
     * number, no-data).
     */
    public BillPayBinding(ConstraintLayout root, Object a1, Object a2, Object a3, Object a4, TextView a5,
                          TextView a6, TextView a7, TextView a8, int kind) {
        this.root = root;
        boolean pay = kind == 3;
        this.footer = pay ? a1 : null;
        this.header = pay ? a2 : a1;
        this.progressBar = (ProgressBar) (pay ? a3 : a2);
        this.recyclerView = (RecyclerView) (pay ? a4 : a3);
        this.txtPayAmount = pay ? a5 : (TextView) a4;
        this.txtPayDate = pay ? a6 : a5;
        this.txtPayDateLabel = pay ? null : a6;
        this.txtSvcNo = a7;
        this.txtNotData = a8;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
