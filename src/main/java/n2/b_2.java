package n2;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** SQLite's SupportSQLiteOpenHelper under the name AppDatabase_Impl returns it by (o2.b_2 is one). */
public interface b_2 extends SupportSQLiteOpenHelper {
}
