package libversion;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The library versions known only at run time, kept for LibraryVersionList.describe(). */
public final class VersionStore {

    /** The versions; callers read and change the set while holding its monitor. */
    public final Set<LibraryVersion> libraryVersions = new HashSet<>();

    /** The versions as they stand now, unchangeable. */
    public Set<LibraryVersion> snapshot() {
        synchronized (libraryVersions) {
            return Collections.unmodifiableSet(new HashSet<>(libraryVersions));
        }
    }
}
