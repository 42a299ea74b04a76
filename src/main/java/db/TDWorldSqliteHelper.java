package db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the open helper and the writable database of the article and image cache while a cleanup
 * runs (see n_2 kind 23).
 */
public final class TDWorldSqliteHelper {
    public SQLiteOpenHelper openHelper;
    public SQLiteDatabase database;

    public TDWorldSqliteHelper() {
    }

    /**
     * Ends a transaction that is still open, for example after a failed delete, so the database
     * is free again.
     */
    public void unlock() {
        SQLiteDatabase db = database;
        if (db != null && db.isOpen() && db.inTransaction()) {
            db.endTransaction();
        }
    }
}
