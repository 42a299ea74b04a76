/*
 * Holds a single k8.f_2 store, fixed at construction, behind StoreAccessor.
 */
package app.core;

public final class StoreWrapper implements StoreAccessor {

    public final k8.f_2 store;

    public StoreWrapper(k8.f_2 store) {
        this.store = store;
    }
}
