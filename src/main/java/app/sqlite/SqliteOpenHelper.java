/*
 * Gives the database name, toggles write-ahead logging and returns the writable SqliteDatabase.
 */
package app.sqlite;

import java.io.Closeable;

public interface SqliteOpenHelper extends Closeable {
    String getDatabaseName();
    void setWriteAheadLoggingEnabled(boolean enable);
    SqliteDatabase getWritableDatabase();
}
