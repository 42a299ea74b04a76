package j2;

import android.content.Context;

import androidx.room.DatabaseConfiguration;

/** Room's DatabaseConfiguration as AppDatabase_Impl reads it: b the context, c the database name. */
public final class a_2 {
    public final DatabaseConfiguration configuration;
    /** The database being opened with it. */
    public final h_2 database;
    public final Context b;
    public final String c;

    public a_2(DatabaseConfiguration configuration, h_2 database) {
        this.configuration = configuration;
        this.database = database;
        b = configuration.context;
        c = configuration.name;
    }
}
