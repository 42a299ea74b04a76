/*
 * Room DAO for the banner table, built on the shared RoomDatabase. Writes go through a reusable
 * insertion adapter and a shared delete statement, each wrapped in its own transaction.
 * loadBanners returns LiveData tied to the banner table, so those writes make the query run again
 * for active observers.
 */
package com.prilenor.app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prilenor.app.db.entity.BannerEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class BannerDao_Impl implements BannerDao
{

	private final RoomDatabase __db;

	private final EntityInsertionAdapter<BannerEntity> __insertionAdapterOfBannerEntity;

	private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

	public BannerDao_Impl(RoomDatabase roomdatabase)
	{
		__db = roomdatabase;
		__insertionAdapterOfBannerEntity = new EntityInsertionAdapter<BannerEntity>(roomdatabase) {

			@Override
			public void bind(SupportSQLiteStatement supportsqlitestatement, BannerEntity bannerentity)
			{
				// Parameters 1 to 6 follow the column order in createQuery; id is bound as a long
				// and passed to nullif.
				supportsqlitestatement.bindLong(1, bannerentity.getId());
				// Null strings bind as SQL NULL; every banner column is NOT NULL with no default,
				// so a null field makes the statement throw and, in insertAll, rolls back the
				// whole batch.
				if (bannerentity.getImage() == null)
				{
					supportsqlitestatement.bindNull(2);
				} else
				{
					supportsqlitestatement.bindString(2, bannerentity.getImage());
				}
				if (bannerentity.getEimage() == null)
				{
					supportsqlitestatement.bindNull(3);
				} else
				{
					supportsqlitestatement.bindString(3, bannerentity.getEimage());
				}
				if (bannerentity.getLink() == null)
				{
					supportsqlitestatement.bindNull(4);
				} else
				{
					supportsqlitestatement.bindString(4, bannerentity.getLink());
				}
				if (bannerentity.getElink() == null)
				{
					supportsqlitestatement.bindNull(5);
				} else
				{
					supportsqlitestatement.bindString(5, bannerentity.getElink());
				}
				if (bannerentity.getType() == null)
				{
					supportsqlitestatement.bindNull(6);
					return;
				} else
				{
					supportsqlitestatement.bindString(6, bannerentity.getType());
					return;
				}
			}

			@Override
			public String createQuery()
			{
				// nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh AUTOINCREMENT
				// id; a nonzero id, say 5, replaces the existing row 5.
				return "INSERT OR REPLACE INTO `banner` (`id`,`image`,`eimage`,`link`,`elink`,`type`) VALUES (nullif(?, 0),?,?,?,?,?)";
			}
		};
		__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomdatabase) {

			@Override
			public String createQuery()
			{
				return "DELETE FROM banner";
			}
		};
	}

	@Override
	public void deleteAll()
	{
		__db.assertNotSuspendingTransaction();
		// The statement is acquired before beginTransaction() and released in finally, so it is
		// returned even when execution throws. A throw skips setTransactionSuccessful().
		SupportSQLiteStatement supportsqlitestatement = __preparedStmtOfDeleteAll.acquire();
		__db.beginTransaction();
		try
		{
			supportsqlitestatement.executeUpdateDelete();
			__db.setTransactionSuccessful();
		}
		finally
		{
			__db.endTransaction();
			__preparedStmtOfDeleteAll.release(supportsqlitestatement);
		}
	}

	@Override
	public void insertAll(List<BannerEntity> list)
	{
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try
		{
			// The whole list goes through one beginTransaction()/endTransaction() pair, so a
			// failure on any entity skips setTransactionSuccessful() for the whole batch.
			__insertionAdapterOfBannerEntity.insert(list);
			__db.setTransactionSuccessful();
		}
		finally
		{
			__db.endTransaction();
		}
	}

	@Override
	public LiveData<List<BannerEntity>> loadBanners()
	{
		// The query takes no arguments and is acquired once per loadBanners() call, then reused by
		// every run of the Callable below.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM banner", 0);
		// Observing the "banner" table makes the tracker run call() again after that table changes
		// while the LiveData is active.
		return __db.getInvalidationTracker().createLiveData(new String[] {
			"banner"
		}, new Callable<List<BannerEntity>>() {

			@Override
			public List<BannerEntity> call()
			{
				Cursor cursor = __db.query(_statement);
				try
				{
					// Indexes are looked up by name on each run; getColumnIndexOrThrow throws if a
					// column is missing from the result.
					int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
					int indexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
					int indexOfEimage = CursorUtil.getColumnIndexOrThrow(cursor, "eimage");
					int indexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
					int indexOfElink = CursorUtil.getColumnIndexOrThrow(cursor, "elink");
					int indexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
					// Sized from the row count; an empty table yields an empty list, never null.
					List<BannerEntity> list = new ArrayList<>(cursor.getCount());
					while (cursor.moveToNext())
					{
						// The argument order must match BannerEntity's constructor: id, image,
						// eimage, link, elink, type.
						BannerEntity bannerentity = new BannerEntity(cursor.getInt(indexOfId), cursor.getString(indexOfImage), cursor.getString(indexOfEimage), cursor.getString(indexOfLink), cursor.getString(indexOfElink), cursor.getString(indexOfType));
						list.add(bannerentity);
					}
					return list;
				}
				finally
				{
					// Closed even when mapping a row throws.
					cursor.close();
				}
			}

			@Override
			public void finalize()
			{
				// _statement is shared by every call(). release() runs only here, not after each query.
				_statement.release();
			}
		});
	}

}
