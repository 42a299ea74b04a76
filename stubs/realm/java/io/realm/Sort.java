// Stand-in for Realm's io.realm.Sort (the served Realm AAR ships native code for Android processors
// only, so it cannot run on the JVM under Robolectric).
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
