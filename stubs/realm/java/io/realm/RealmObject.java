// Stand-in for Realm's io.realm.RealmObject (the served Realm AAR cannot run on the JVM): base class of
// a stored object, which knows the store list that holds it.
package io.realm;

import java.util.List;

public abstract class RealmObject {
    List<RealmObject> owner;

    public void deleteFromRealm() {
        synchronized (owner) {
            owner.remove(this);
        }
    }
}
