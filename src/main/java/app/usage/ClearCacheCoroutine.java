/*
 * Coroutine body that clears cached usage state in the offline database without suspending: kind 0
 * clears only the VAS sid through vasDao, and any other kind deletes all rows from the data-usage,
 * service-usage and VAS tables. invoke asks create for a fresh instance bound to the given
 * completion and runs that copy's invokeSuspend with Unit, so each launch works on its own object
 * holding the same repository. UsageFetcher.isValid launches it with kind 0 on an IO-dispatched
 * scope.
 */
package app.usage;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * kind 0：清除 VAS sid；其他值：清除流量、服務用量與 VAS 資料
 */
public final class ClearCacheCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final UsageRepository repository;

    public ClearCacheCoroutine(UsageRepository usageRepository, Continuation continuation, int sw) {
        super(2, continuation);
        this.kind = sw;
        this.repository = usageRepository;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (kind) {

            case 0:
                return new ClearCacheCoroutine(this.repository, completion, 0);
            default:
                // Every non-zero kind becomes 1 in the copy, which invokeSuspend handles the same
                // way as any other non-zero value.
                return new ClearCacheCoroutine(this.repository, completion, 1);

        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        switch (kind) {
            case 0:
                final ClearCacheCoroutine sidCoroutine = (ClearCacheCoroutine) this.create(scope, (Continuation) completion);
                final Unit sidUnit = Unit.INSTANCE;
                return sidCoroutine.invokeSuspend(sidUnit);
            default:
                final ClearCacheCoroutine allCoroutine = (ClearCacheCoroutine) this.create(scope, (Continuation) completion);
                final Unit allUnit = Unit.INSTANCE;
                return allCoroutine.invokeSuspend(allUnit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The DAO methods are called without a continuation, so this body never returns
        // COROUTINE_SUSPENDED; the launching dispatcher decides which thread runs them.
        final Unit unit = Unit.INSTANCE;
        final UsageRepository usageRepository = this.repository;
        switch (kind) {
            case 0:
                usageRepository.database.vasDao().cleanVasSid();
                return unit;
            default:
                usageRepository.database.dataUsageDao().deleteAll();
                usageRepository.database.serviceUsageDao().deleteAll();
                usageRepository.database.vasDao().deleteAll();
                return unit;
        }
    }
}
