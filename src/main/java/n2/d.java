package n2;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * SQLite's SupportSQLiteStatement under the name the drawer's Room DAOs (db/dao/*_Impl) bind their
 * rows through; the statements they get are o2.e_2 wrappers of Room's own.
 */
public interface d extends SupportSQLiteStatement {
}
