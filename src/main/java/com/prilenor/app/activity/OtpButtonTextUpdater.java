/*
 * Coroutine body that updates an OTP button on whatever dispatcher runs it; OtpCountdownTask runs
 * it on the main dispatcher once per tick. A single int mode selects between two behaviors, and
 * create, invoke and invokeSuspend each branch on it. Nothing in the body suspends, so invoke runs
 * it straight through and returns Unit.
 */
package com.prilenor.app.activity;

import android.content.Context;
import android.widget.Button;

import com.prilenor.app.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Mode 0 shows the remaining time on the button; mode 1 re-enables it once the countdown ends. */
public final class OtpButtonTextUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * create copies mode 0 as 0 and turns any other mode into 1.
     */
    public final int mode;
    public final Button button;
    public final Context context;
    public final String timeText;

    /**
     * super(2, ...) declares an arity of two, for the scope and continuation arguments.
     */
    public OtpButtonTextUpdater(Button button, Context context, String timeText, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.button = button;
        this.context = context;
        this.timeText = timeText;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0: {
                String str = this.timeText;
                return new OtpButtonTextUpdater(this.button, this.context, str, continuation, 0);
            }
            default: {
                String str = this.timeText;
                return new OtpButtonTextUpdater(this.button, this.context, str, continuation, 1);
            }
        }
    }

    /**
     * Builds a fresh copy bound to the given continuation and runs its body once. Both branches do
     * the same thing.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (mode) {
            case 0: {
                OtpButtonTextUpdater updater = (OtpButtonTextUpdater) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                updater.invokeSuspend(unit);
                return unit;
            }
            default: {
                OtpButtonTextUpdater updater = (OtpButtonTextUpdater) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                updater.invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * throwOnFailure rethrows a failed resume result before the button is touched. Mode 0 formats
     * timeText into the timeout string, and mode 1 re-enables the button and formats timeText into
     * the OTP button label.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        String str = this.timeText;
        Context context = this.context;
        Button button = this.button;
        switch (mode) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                button.setText(context.getString(R.string.sms_otp_password_timeout, str));
                return unit;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                button.setEnabled(true);
                button.setText(context.getString(R.string.button_otp_password, str));
                return unit;
            }
        }
    }
}
