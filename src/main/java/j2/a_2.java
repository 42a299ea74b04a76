package j2;

import android.content.Context;

import androidx.room.DatabaseConfiguration;

/** Room's DatabaseConfiguration with the database being opened with it, as AppDatabase_Impl reads it. */
public final class a_2 {
    public final DatabaseConfiguration configuration;
    /** The database being opened with it. */
    public final h_2 database;
    public final Context context;
    public final String name;

    public a_2(DatabaseConfiguration configuration, h_2 database) {
        this.configuration = configuration;
        this.database = database;
        context = configuration.context;
        name = configuration.name;
    }
}
