package j2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Room's SharedSQLiteStatement whose acquired statement is an n2.d (o2.e_2) for the DAOs. */
public abstract class n_2 extends SharedSQLiteStatement {
    public n_2(RoomDatabase database) {
        super(database);
    }

    @Override
    public n2.d acquire() {
        return new o2.e_2(super.acquire());
    }

    @Override
    public void release(SupportSQLiteStatement statement) {
        super.release(o2.d.unwrap(statement));
    }
}
