/*
 * A Kotlin function reference bound to a ProgressWebView receiver. When invoked, it calls
 * ViewUtils2.loggedInCallback on that receiver with a null second argument and returns Unit; a
 * receiver of any other type fails the cast.
 */
package app.callbacks;

import com.prilenor.app.view.ProgressWebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;

public final class ProgressResetAction extends FunctionReference implements Function0 {
    @Override // app.functions.Function0
    public final Object invoke() {
        ViewUtils2.loggedInCallback((ProgressWebView) this.receiver, null);
        return Unit.INSTANCE;
    }

    public ProgressResetAction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
