/*
 * Collects flow values in one of two ways chosen by kind. Kind 0 hands each State to the in-memory
 * DataStore cache's tryUpdate and keeps collecting. Any other kind stores the first value in an
 * ObjectRef and throws AbortFlowException to stop the flow at once.
 */
package app.core;

import androidx.datastore.core.DataStoreInMemoryCache;
import androidx.datastore.core.State;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.AbortFlowException;

public final class ValueEmitter implements FlowCollector {

    public final int kind;
    public final Object target;

    public ValueEmitter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (kind) {
            case 0:
                State preferenceRead = (State) value;
                ((DataStoreInMemoryCache) target).tryUpdate(preferenceRead);
                return Unit.INSTANCE;
            // The value is stored before the throw, so the ref already holds it when collection
            // ends; the exception carries this collector as its owner.
            default:
                ((Ref.ObjectRef) target).element = value;
                throw new AbortFlowException(this);
        }
    }
}
