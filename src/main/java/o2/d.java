package o2;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * A Room statement as the drawer's DAOs bind it: g binds a number, h a NULL, i a text (the names
 * their bind methods call); everything else is the statement's own.
 */
public class d implements n2.d {
    public final SupportSQLiteStatement statement;

    public d(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    public void g(int index, long value) {
        statement.bindLong(index, value);
    }

    public void h(int index) {
        statement.bindNull(index);
    }

    public void i(int index, String value) {
        statement.bindString(index, value);
    }

    @Override
    public void execute() {
        statement.execute();
    }

    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    @Override
    public String simpleQueryForString() {
        return statement.simpleQueryForString();
    }

    @Override
    public void bindNull(int index) {
        statement.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        statement.bindBlob(index, value);
    }

    @Override
    public void clearBindings() {
        statement.clearBindings();
    }

    @Override
    public void close() throws java.io.IOException {
        statement.close();
    }

    /** The Room statement under s, which may be one of these wrappers. */
    public static SupportSQLiteStatement unwrap(SupportSQLiteStatement s) {
        return s instanceof d ? ((d) s).statement : s;
    }
}
