package o2;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** The open database as AppDatabase_Impl's schema code uses it: b runs one SQL statement. */
public final class a_2 {
    public final SupportSQLiteDatabase database;

    public a_2(SupportSQLiteDatabase database) {
        this.database = database;
    }

    public void b(String sql) {
        database.execSQL(sql);
    }
}
