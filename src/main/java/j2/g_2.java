package j2;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Map;
import java.util.Set;

/** Room's InvalidationTracker, as AppDatabase_Impl creates it for its tables. */
public class g_2 extends InvalidationTracker {
    public g_2(RoomDatabase database, Map<String, String> shadowTables, Map<String, Set<String>> viewTables,
               String... tableNames) {
        super(database, shadowTables, viewTables, tableNames);
    }
}
