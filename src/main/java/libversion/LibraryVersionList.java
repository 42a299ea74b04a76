/*
 * Keeps a summary of libraries, fixed at construction, plus a VersionStore that describe reads on
 * each call. describe returns the summary alone while the store's set is empty, and otherwise
 * appends the store's snapshot.
 */
package libversion;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/** A list of libraries and their versions. */
public final class LibraryVersionList {

    public final String summary;

    /** Late-bound library versions. */
    public final VersionStore versions;

    public LibraryVersionList(Set<LibraryVersion> libraries, VersionStore versions) {
        summary = join(libraries);
        this.versions = versions;
    }

    /**
     * Returns the concatenation of {@code libraries} in the form:
     * {@code name1/version1 name2/version2 ...}
     */
    public static String join(Set<LibraryVersion> libraries) {
        // Output order follows the set's iteration order, and an empty set yields an empty string.
        // For example, a/1 and b/2 give "a/1 b/2".
        StringBuilder stringBuilder = new StringBuilder();
        for (Iterator<LibraryVersion> iter = libraries.iterator(); iter.hasNext(); ) {
            LibraryVersion libVer = iter.next();
            stringBuilder.append(libVer.libraryName);
            stringBuilder.append('/');
            stringBuilder.append(libVer.version);
            if (iter.hasNext()) {
                stringBuilder.append(' ');
            }
        }
        return stringBuilder.toString();
    }

    public final String describe() {
        String summary = this.summary;
        VersionStore store = this.versions;
        Set<LibraryVersion> versions;
        // Locks on the store's set while wrapping it. When the set is non-empty, the store's
        // snapshot is joined and added to the summary after a space.
        synchronized (store.libraryVersions) {
            versions = Collections.unmodifiableSet(store.libraryVersions);
        }
        if (versions.isEmpty()) {
            return summary;
        } else {
            return summary + ' ' + join(store.snapshot());
        }
    }
}
