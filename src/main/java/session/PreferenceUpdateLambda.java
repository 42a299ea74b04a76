/*
 * Suspend body that writes one preference. It takes a preferences scope, sets key to value (or
 * removes key when value is null), then hands the scope to SettingsDataStore.applyPreferences. The
 * key, value and owner are captured once, while create gives each run its own copy holding that
 * run's scope.
 */
package session;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PreferenceUpdateLambda extends SuspendLambda implements Function2 {
    public final s2.d_2 key;
    public final SettingsDataStore owner;
    public final Object value;
    public Object preferences;

    public PreferenceUpdateLambda(Object obj, s2.d_2 key, SettingsDataStore settingsDataStore, Continuation continuation) {
        super(2, continuation);
        this.value = obj;
        this.key = key;
        this.owner = settingsDataStore;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PreferenceUpdateLambda lambda = new PreferenceUpdateLambda(this.value, this.key, this.owner, continuation);
        // The scope passed in becomes preferences, which invokeSuspend casts back and edits;
        // without it the body would work on null.
        lambda.preferences = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PreferenceUpdateLambda lambda = (PreferenceUpdateLambda) create((s2.b_2) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never returns COROUTINE_SUSPENDED, so the Unit returned here is final.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.B(obj);
        s2.b_2 preferencesScope = (s2.b_2) this.preferences;
        s2.d_2 preferenceKey = this.key;
        Object obj2 = this.value;
        // A null value removes the key
        if (obj2 != null) {
            Intrinsics.e(preferenceKey, "key");
            preferencesScope.b(preferenceKey, obj2);
        } else {
            Intrinsics.e(preferenceKey, "key");
            // Only the removal path checks the scope's b flag here, throwing IllegalStateException
            // when it reads true.
            if (preferencesScope.b.get()) {
                throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
            }
            preferencesScope.a.remove(preferenceKey);
        }
        // The owner sees the scope only after the set or remove step, so it always gets the
        // updated preferences.
        SettingsDataStore.applyPreferences(this.owner, preferencesScope);
        return Unit.INSTANCE;
    }
}
