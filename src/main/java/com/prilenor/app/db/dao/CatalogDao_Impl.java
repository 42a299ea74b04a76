/*
 * Room DAO for the catalog table, shaped like the banner DAO but returning one entity instead of a
 * list. insert replaces any row with the same ver inside its own transaction, and deleteAll clears
 * the table. loadCatalogInfo exposes the first row as LiveData that is refreshed when catalog
 * changes.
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

import com.prilenor.app.db.entity.CatalogEntity;

import java.util.concurrent.Callable;

public final class CatalogDao_Impl implements CatalogDao
{

	private final RoomDatabase __db;

	private final EntityInsertionAdapter<CatalogEntity> __insertionAdapterOfCatalogEntity;

	private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

	public CatalogDao_Impl(RoomDatabase roomdatabase)
	{
		__db = roomdatabase;
		__insertionAdapterOfCatalogEntity = new EntityInsertionAdapter<CatalogEntity>(roomdatabase) {

			@Override
			public void bind(SupportSQLiteStatement supportsqlitestatement, CatalogEntity catalogentity)
			{
				// Bound without nullif, so ver is stored as given; inserting ver 3 twice leaves
				// one row, while inserting ver 3 and then ver 4 leaves two.
				supportsqlitestatement.bindLong(1, catalogentity.getVer());
				supportsqlitestatement.bindLong(2, catalogentity.getShortcutRow());
				// A null bannerSize binds NULL against a NOT NULL column, so insert throws and its
				// transaction is not marked successful.
				if (catalogentity.getBannerSize() == null)
				{
					supportsqlitestatement.bindNull(3);
				} else
				{
					supportsqlitestatement.bindString(3, catalogentity.getBannerSize());
				}
				supportsqlitestatement.bindLong(4, catalogentity.getBannerSwitchTimeSeconds());
			}

			@Override
			public String createQuery()
			{
				return "INSERT OR REPLACE INTO `catalog` (`ver`,`shortcutRow`,`bannerSize`,`bannerSwitchTimeSeconds`) VALUES (?,?,?,?)";
			}
		};
		__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomdatabase) {

			@Override
			public String createQuery()
			{
				return "DELETE FROM catalog";
			}
		};
	}

	@Override
	public void deleteAll()
	{
		__db.assertNotSuspendingTransaction();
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
	public void insert(CatalogEntity catalogentity)
	{
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try
		{
			// Even a single-row insert gets a transaction, so a failed bind or constraint leaves
			// the table unchanged.
			__insertionAdapterOfCatalogEntity.insert(catalogentity);
			__db.setTransactionSuccessful();
		}
		finally
		{
			__db.endTransaction();
		}
	}

	@Override
	public LiveData<CatalogEntity> loadCatalogInfo()
	{
		// One query object per loadCatalogInfo() call, reused each time call() runs again.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM catalog", 0);
		return __db.getInvalidationTracker().createLiveData(new String[] {
			"catalog"
		}, new Callable<CatalogEntity>() {

			@Override
			public CatalogEntity call()
			{
				Cursor cursor = __db.query(_statement);
				try
				{
					int indexOfVer = CursorUtil.getColumnIndexOrThrow(cursor, "ver");
					int indexOfShortcutRow = CursorUtil.getColumnIndexOrThrow(cursor, "shortcutRow");
					int indexOfBannerSize = CursorUtil.getColumnIndexOrThrow(cursor, "bannerSize");
					int indexOfBannerSwitchTimeSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "bannerSwitchTimeSeconds");
					CatalogEntity catalogentity;
					// Only the first row is read, and the SELECT has no ORDER BY, so with several
					// ver rows the query picks no particular one; an empty table gives observers
					// null.
					if (cursor.moveToFirst())
					{
						// The argument order must match CatalogEntity's constructor: ver,
						// shortcutRow, bannerSize, bannerSwitchTimeSeconds.
						catalogentity = new CatalogEntity(cursor.getInt(indexOfVer), cursor.getInt(indexOfShortcutRow), cursor.getString(indexOfBannerSize), cursor.getInt(indexOfBannerSwitchTimeSeconds));
					} else
					{
						catalogentity = null;
					}
					return catalogentity;
				}
				finally
				{
					cursor.close();
				}
			}

			@Override
			public void finalize()
			{
				// _statement is shared across calls. release() runs only on finalize.
				_statement.release();
			}
		});
	}


}
