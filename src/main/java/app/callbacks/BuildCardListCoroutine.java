/*
 * Builds a sorted card list inside a Kotlin suspend lambda. create copies both fields into a new
 * instance, and invoke runs that instance at once with Unit. The body has no suspension point, so
 * the sorted list comes back directly as the result. A null items list starts the result empty
 * instead of failing.
 */
package app.callbacks;

import androidx.recyclerview.widget.ModeComparator;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

import com.bumptech.glide.CommonHelper;

import java.util.ArrayList;
import java.util.List;

public final class BuildCardListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final  boolean includeOptional;
    public final List items;

    public BuildCardListCoroutine(List items, boolean includeOptional, Continuation continuation) {
        super(2, continuation);
        this.items = items;
        this.includeOptional = includeOptional;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BuildCardListCoroutine(this.items, this.includeOptional, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        BuildCardListCoroutine buildCardListCoroutine = (BuildCardListCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        return buildCardListCoroutine.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonHelper.throwOnFailure(result);
        // toMutableList makes a new list, so the cards appended below leave the caller's items
        // unchanged.
        List arrayList = this.items != null
                ? CollectionsKt.toMutableList((java.util.Collection) this.items)
                : new ArrayList();

        PanelController.DEFAULTS.getClass();

        arrayList.add(CacheSettings.DEFAULT_CARD);
        // OPTIONAL_CARD is added only when includeOptional is true, while DEFAULT_CARD and
        // EXTRA_CARD are added on every call; a null items list therefore yields two or three
        // cards.
        if (this.includeOptional) {
             arrayList.add(CacheSettings.OPTIONAL_CARD);
        }
        arrayList.add(CacheSettings.EXTRA_CARD);

        // The final order comes from ModeComparator(2), not from the order of the adds above.
        return CollectionsKt.sortedWith(arrayList, new ModeComparator(2));
    }
}
