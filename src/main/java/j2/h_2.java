package j2;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's RoomDatabase under the names the drawer's database code (AppDatabase_Impl, db/dao/*_Impl)
 * calls it by: b asserts no suspending transaction, c/h/f begin, mark successful and end a
 * transaction, g runs a query, e creates LiveData of a query (invalidation tracker); the schema
 * code supplies d (the invalidation tracker) and e (the open helper).
 */
public abstract class h_2 extends RoomDatabase {
    /** LiveData of queries that Room runs again when one of their tables changes. */
    public final Tracker e = new Tracker();

    public final class Tracker {
        public <T> LiveData<T> b(String[] tables, Callable<T> query) {
            return getInvalidationTracker().createLiveData(tables, false, query);
        }
    }

    protected abstract InvalidationTracker d();

    public abstract n2.b_2 e(a_2 configuration);

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return d();
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        return e(new a_2(configuration, this));
    }

    /** Deletes every row of the database's own tables (Room's clearAllTables). */
    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        List<String> tables = new ArrayList<>();
        try (Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT IN ('room_master_table', 'android_metadata', 'sqlite_sequence')")) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        beginTransaction();
        try {
            for (String table : tables) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /** The database is open: Room's invalidation tracker starts on it. */
    void opened(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    public void b() {
        assertNotSuspendingTransaction();
    }

    public void c() {
        beginTransaction();
    }

    public void h() {
        setTransactionSuccessful();
    }

    public void f() {
        endTransaction();
    }

    public Cursor g(SupportSQLiteQuery query) {
        return query(query);
    }
}
