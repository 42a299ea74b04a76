/*
 * Continuation for MyAccountViewModel.loadPersonal. On resume it keeps the result, sets the top
 * bit of label, and calls loadPersonal again with itself so that method can carry on from the
 * saved label.
 */
package app.account;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EditInfoContinuation0 extends ContinuationImpl {
    public int label;
    public Object result;
    public final MyAccountViewModel viewModel;

    public EditInfoContinuation0(MyAccountViewModel myAccountViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = myAccountViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadPersonal(this);
    }
}
