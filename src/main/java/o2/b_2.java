/*
 * Wraps one SupportSQLiteOpenHelper built once in the constructor and passes every interface call
 * straight to it, so naming, write-ahead logging, opening and closing behave just as the framework
 * helper's do.
 */
package o2;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * The framework SQLite open helper of database name, opened with callback (AppDatabase_Impl's
 * RoomOpenHelper), as built by SQLite's FrameworkSQLiteOpenHelperFactory.
 */
public final class b_2 implements SupportSQLiteOpenHelper {
    private final SupportSQLiteOpenHelper helper;

    public b_2(Context context, String name, SupportSQLiteOpenHelper.Callback callback) {
        // Nothing is opened here: the database file is created or upgraded on the first
        // getWritableDatabase or getReadableDatabase call, which is when the callback runs.
        helper = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(callback).build());
    }

    @Override
    public String getDatabaseName() {
        return helper.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        helper.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    @Override
    public void close() {
        helper.close();
    }
}
