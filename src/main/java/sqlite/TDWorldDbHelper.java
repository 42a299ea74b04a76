package sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The article and image cache database (kind 1, "db_tdworld"): tables tb_article and tb_image,
 * whose rows carry the time they were inserted so the landing cache policy can expire them.
 */
public final class TDWorldDbHelper extends SQLiteOpenHelper {
    public final int kind;

    public TDWorldDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int kind) {
        super(context, name, factory, version);
        this.kind = kind;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_article (Url TEXT PRIMARY KEY, Content TEXT, InsertDateTime TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_image (Url TEXT PRIMARY KEY, Data BLOB, InsertDateTime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The tables only hold a cache, so an upgrade starts them afresh.
        db.execSQL("DROP TABLE IF EXISTS tb_article");
        db.execSQL("DROP TABLE IF EXISTS tb_image");
        onCreate(db);
    }
}
