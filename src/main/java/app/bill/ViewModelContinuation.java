/*
 * Continuation that carries BillUsageViewModel.loadUsageDetails across suspensions. Its fields
 * keep the load result, the state flow, a BillUiState and spilled values between steps.
 */
package app.bill;

import app.result.LoadResult;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ViewModelContinuation extends ContinuationImpl {
    public LoadResult loadResult;
    public int spilledInt;
    public MutableStateFlow flow;
    public Object spilledValue;
    public Object result;
    public int label;
    public BillUiState state;
    public final BillUsageViewModel owner;

    public ViewModelContinuation(BillUsageViewModel billUsageViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = billUsageViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Sets the sign bit on label and re-enters loadUsageDetails with null as the first
        // argument and this object as the continuation.
        return this.owner.loadUsageDetails(null, this);
    }
}
