/*
 * Continuation for UserFilesViewModel.loadUserFiles. On resume it keeps the result, sets the top
 * bit of label, and calls loadUserFiles again with itself so that method can carry on from the
 * saved label.
 */
package app.account;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EditInfoContinuation1 extends ContinuationImpl {
    public int label;
    public Object result;
    public final UserFilesViewModel viewModel;

    public EditInfoContinuation1(UserFilesViewModel userFilesViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = userFilesViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadUserFiles(this);
    }
}
