// Stand-in for Realm's io.realm.RealmResults (the served Realm AAR cannot run on the JVM): the objects
// a query found, as a list taken when the query ran.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public RealmResults<E> sort(String fieldName, Sort order) {
        RealmResults<E> sorted = new RealmResults<>(items);
        RealmQuery.sort(sorted.items, fieldName, order);
        return sorted;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(items);
    }

    public boolean deleteAllFromRealm() {
        for (E item : items) {
            item.deleteFromRealm();
        }
        return !items.isEmpty();
    }
}
