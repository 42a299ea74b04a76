// Stand-in for Realm's io.realm.Realm (the served Realm AAR ships native code for Android processors
// only, so it cannot run on the JVM under Robolectric): an in-memory store per configuration name,
// one list of objects per class, kept for the life of the process. Transactions run at once.
package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<String, Map<Class<?>, List<RealmObject>>> STORES = new HashMap<>();
    private final Map<Class<?>, List<RealmObject>> store;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(Map<Class<?>, List<RealmObject>> store) {
        this.store = store;
    }

    public static void init(Context context) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            return new Realm(STORES.computeIfAbsent(configuration.name, name -> new HashMap<>()));
        }
    }

    private List<RealmObject> table(Class<?> clazz) {
        synchronized (store) {
            return store.computeIfAbsent(clazz, c -> new ArrayList<>());
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        List<RealmObject> table = table(clazz);
        synchronized (table) {
            return new RealmQuery<>(new ArrayList<>(table));
        }
    }

    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            E object = constructor.newInstance();
            object.owner = table(clazz);
            synchronized (object.owner) {
                object.owner.add(object);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " cannot be created", e);
        }
    }

    // The store lives for the process, so closing an instance frees nothing.
    public void close() {
    }

    public boolean isEmpty() {
        synchronized (store) {
            for (List<RealmObject> table : store.values()) {
                synchronized (table) {
                    if (!table.isEmpty()) {
                        return false;
                    }
                }
            }
            return true;
        }
    }
}
