package o2;

import androidx.sqlite.db.SupportSQLiteStatement;

/** A Room statement the DAOs also run: m runs an UPDATE or DELETE (executeUpdateDelete). */
public class e_2 extends d {
    public e_2(SupportSQLiteStatement statement) {
        super(statement);
    }

    public int m() {
        return executeUpdateDelete();
    }
}
