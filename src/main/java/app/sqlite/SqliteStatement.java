/*
 * A compiled statement whose parameters are bound first and which is then run by execute().
 */
package app.sqlite;

public interface SqliteStatement extends SqliteProgram {
    void execute();
}
