/*
 * Wipes stored usage records as a coroutine body. invoke builds a fresh copy bound to the same
 * application and runs it. invokeSuspend then gets the offline database and empties its data
 * usage, service usage and vas tables in that order. No step suspends, so the whole deletion runs
 * on whichever thread drives the coroutine.
 */
package com.prilenor.app.activity;

import com.prilenor.app.NWApplication;
import com.prilenor.app.v3.data.db.OfflineDatabase;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import app.callbacks2.TaskExecutors;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class ClearUsageDataTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NWApplication application;

    public ClearUsageDataTask(NWApplication application, Continuation continuation) {
        // The arity of 2 matches the scope-and-continuation pair that invoke receives.
        super(2, continuation);
        this.application = application;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ClearUsageDataTask(this.application, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call runs on a new instance made by create, so one task object can be launched more
        // than once.
        ClearUsageDataTask task = (ClearUsageDataTask) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any table is touched.
        ResultKt.throwOnFailure(result);
        OfflineDatabase.Companion companion = OfflineDatabase.Companion;
        NWApplication app = this.application;
        TaskExecutors executors = TaskExecutors.instance;
        // Creates the shared executors lazily with double-checked locking. The second read inside
        // the lock stops two threads from each installing their own instance.
        if (executors == null) {
            synchronized (TaskExecutors.class) {
                executors = TaskExecutors.instance;
                if (executors == null) {
                    executors = new TaskExecutors();
                    TaskExecutors.instance = executors;
                }
            }
        }
        OfflineDatabase database = companion.getInstance(app, executors);
        // These deletes run one after another with no transaction here, so a failure partway
        // leaves the earlier tables already emptied.
        database.dataUsageDao().deleteAll();
        database.serviceUsageDao().deleteAll();
        database.vasDao().deleteAll();
        return Unit.INSTANCE;
    }
}
