// Stand-in for Realm's io.realm.RealmQuery (the served Realm AAR cannot run on the JVM): filters and
// sorts a snapshot of stored objects by field name.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * The query copies the table when it is made and narrows that copy at each call, so objects added
 * or deleted afterwards are missed, unlike Realm, which runs the query at findAll or findFirst.
 */
public class RealmQuery<E extends RealmObject> {
    private final List<E> items;

    RealmQuery(List<? extends RealmObject> items) {
        @SuppressWarnings("unchecked")
        List<E> typed = (List<E>) new ArrayList<>(items);
        this.items = typed;
    }

    static Object value(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + fieldName + " in " + object.getClass().getName());
    }

    private RealmQuery<E> equal(String fieldName, Object value) {
        items.removeIf(item -> !Objects.equals(value(item, fieldName), value));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return equal(fieldName, value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static <E> void sort(List<E> items, String fieldName, Sort order) {
        Comparator<E> comparator = Comparator.comparing(item -> (Comparable) value(item, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        items.sort(order == Sort.DESCENDING ? comparator.reversed() : comparator);
    }

    public RealmQuery<E> sort(String fieldName, Sort order) {
        sort(items, fieldName, order);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(items);
    }

    public E findFirst() {
        return items.isEmpty() ? null : items.get(0);
    }
}
