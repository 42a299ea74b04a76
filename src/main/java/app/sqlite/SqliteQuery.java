/*
 * Pairs SQL text with a routine that binds its arguments onto a SqliteProgram.
 */
package app.sqlite;

public interface SqliteQuery {
    String getSql();

    void bindTo(SqliteProgram statement);
}
