/*
 * Continuation for PaymentViewModel.payAmount. On resume it saves the result, sets the top bit of
 * label, and re-enters payAmount with 0 and itself, so that call can pick up from the saved label.
 */
package app.account;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ViewModelContinuation1 extends ContinuationImpl {
    public int label;
    public Object result;
    public final PaymentViewModel viewModel;

    public ViewModelContinuation1(PaymentViewModel paymentViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = paymentViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.payAmount(0, this);
    }
}
