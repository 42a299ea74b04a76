/*
 * Continuation that carries BillCallDetailsViewModel.fetchBillItem across a suspension, holding
 * the step label and the resumed result.
 */
package app.bill;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public final BillCallDetailsViewModel viewModel;
    public int label;
    public Object result;

    public FetchContinuation(BillCallDetailsViewModel billCallDetailsViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModel = billCallDetailsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks label with its sign bit before re-entering fetchBillItem with this object, so the
        // call can pick up the saved label and result.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.fetchBillItem(this);
    }
}
