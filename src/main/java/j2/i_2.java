package j2;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room's RoomOpenHelper for AppDatabase_Impl's schema: a_2 is its delegate (AppDatabase_Impl's
 * createAllTables creates the tables, onValidateSchema checks them; on each opening Room's
 * invalidation tracker starts), version 1 of AppDatabase. The schema's identity hash is the one
 * its createAllTables writes into room_master_table.
 */
public class i_2 extends RoomOpenHelper {
    /** Identity of the schema AppDatabase_Impl creates (its room_master_table row). */
    static final String IDENTITY_HASH = "76726673df3715b21fb647cc17c87e88";

    public i_2(j2.a_2 configuration, a_2 delegate) {
        super(configuration.configuration, delegate, IDENTITY_HASH);
        delegate.database = configuration.database;
    }

    public abstract static class a_2 extends RoomOpenHelper.Delegate {
        /** The database, whose invalidation tracker starts when it opens (Room calls its callbacks). */
        h_2 database;

        public a_2() {
            super(1);
        }

        /** No destructive migration is set up (version 1), so Room never drops the tables. */
        @Override
        public void dropAllTables(SupportSQLiteDatabase db) {
        }

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            if (database != null) {
                database.opened(db);
            }
        }
    }
}
