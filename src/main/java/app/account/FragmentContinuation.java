/*
 * Continuation used by EditPersonalInfoFragment.collectUiState. When resumed it stores the result,
 * sets the top bit of label, and calls collectUiState again with the same fragment and itself, so
 * the collection continues from its saved label.
 */
package app.account;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.prilenor.app.v3.ui.account.EditPersonalInfoFragment;

public final class FragmentContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final EditPersonalInfoFragment fragment;

    public FragmentContinuation(EditPersonalInfoFragment editPersonalInfoFragment, Continuation continuation) {
        super(continuation);
        this.fragment = editPersonalInfoFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return EditPersonalInfoFragment.collectUiState(this.fragment, this);
    }
}
