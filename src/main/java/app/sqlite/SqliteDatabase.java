/*
 * Database operations used through this interface: transaction control, statement compilation,
 * queries returning an Android Cursor with optional cancellation, and open and lock checks.
 * Closing comes from Closeable.
 */
package app.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;

public interface SqliteDatabase extends Closeable {
    void beginTransaction();

    void endTransaction();

    boolean inTransaction();

    void setTransactionSuccessful();

    SqliteStatement compileStatement(String sql);

    void disableWriteAheadLogging();

    Cursor query(SqliteQuery query);

    Cursor query(SqliteQuery query, CancellationSignal signal);

    boolean isOpen();

    boolean isDbLockedByCurrentThread();

    void yieldIfContendedSafely();
}
