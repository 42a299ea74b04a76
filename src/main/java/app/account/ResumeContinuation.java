/*
 * Continuation object for ServiceRequestViewModel.submit. It stores the resumed value and the call
 * state, and each resumption calls submit again with itself so submit can carry on where it
 * suspended.
 */
package app.account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ServiceRequestViewModel owner;

    public ResumeContinuation(ServiceRequestViewModel serviceRequestViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = serviceRequestViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the continuation as resumed before re-entering submit
        this.label |= Integer.MIN_VALUE;
        return this.owner.submit(null, null, this);
    }
}
