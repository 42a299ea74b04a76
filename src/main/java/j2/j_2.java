package j2;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Room's pooled RoomSQLiteQuery as the drawer's DAOs use it: b(argCount, sql) acquires one, h
 * binds a number, i releases it to the pool.
 */
public final class j_2 implements SupportSQLiteQuery {
    public final RoomSQLiteQuery query;

    private j_2(RoomSQLiteQuery query) {
        this.query = query;
    }

    public static j_2 b(int argCount, String sql) {
        return new j_2(RoomSQLiteQuery.acquire(sql, argCount));
    }

    public void h(int index, long value) {
        query.bindLong(index, value);
    }

    public void i() {
        query.release();
    }

    @Override
    public String getSql() {
        return query.getSql();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        query.bindTo(statement);
    }

    @Override
    public int getArgCount() {
        return query.getArgCount();
    }
}
