/*
 * Resume point for SettingsDataStore.update. invokeSuspend stores the resumed value, sets the sign
 * bit of label, and calls update again with null for both leading arguments and this continuation.
 */
package session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsUpdateContinuation extends ContinuationImpl {
    public Object result;
    public final SettingsDataStore owner;
    public int label;

    public SettingsUpdateContinuation(SettingsDataStore settingsDataStore, ContinuationImpl completion) {
        super(completion);
        this.owner = settingsDataStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.update(null, null, this);
    }
}
