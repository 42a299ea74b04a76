/*
 * Room database implementation for four tables: shortcut, sideslip_menu, banner and catalog.
 * Opening goes through e(), which hands over a callback that creates every table and checks the
 * on-disk schema column by column against the expected layout. The invalidation tracker watches
 * the same four tables, which lets DAO LiveData queries run again after writes. Each DAO getter
 * creates its DAO lazily under a lock on this database and returns the same instance afterward.
 */
package com.prilenor.app.db;

import android.content.Context;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.prilenor.app.db.dao.BannerDao;
import com.prilenor.app.db.dao.BannerDao_Impl;
import com.prilenor.app.db.dao.CatalogDao;
import com.prilenor.app.db.dao.CatalogDao_Impl;
import com.prilenor.app.db.dao.ShortcutDao;
import com.prilenor.app.db.dao.ShortcutDao_Impl;
import com.prilenor.app.db.dao.SideslipMenuDao;
import com.prilenor.app.db.dao.SideslipMenuDao_Impl;

import j2.i_2;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings 
({"unchecked","deprecation","all"})
public final class AppDatabase_Impl extends AppDatabase
{

	// Volatile so that a DAO stored inside the synchronized block is seen by the unlocked null
	// check in its getter; the other three DAO fields follow the same rule.
	public volatile BannerDao_Impl bannerDao;

	public volatile CatalogDao_Impl catalogDao;

	public volatile ShortcutDao_Impl shortcutDao;

	public volatile SideslipMenuDao_Impl sideslipMenuDao;

	public AppDatabase_Impl()
	{
	}

	@Override
	public final InvalidationTracker createInvalidationTracker()
	{
		// This table list must match the tables created in createAllTables() and checked in
		// onValidateSchema(). A new table has to be added to all three.
		HashMap hashmap = new HashMap(0);
		// Both maps are empty: no table has a shadow table and no view reads from these tables.
		HashMap hashmap2 = new HashMap(0);
		return new InvalidationTracker(this, hashmap, hashmap2, new String[] {
			"shortcut", "sideslip_menu", "banner", "catalog"
		});
	}

	@Override
	public final SupportSQLiteOpenHelper e(j2.a_2 databaseconfiguration)
	{
		// The anonymous callback carries the schema: createAllTables builds it and
		// onValidateSchema compares it with what is on disk.
		i_2 roomopenhelper = new i_2(databaseconfiguration, new i_2.a_2() {

			@Override
			public void createAllTables(SupportSQLiteDatabase supportsqlitedatabase)
			{
				// shortcut is keyed by a caller-supplied TEXT id; sideslip_menu and banner below
				// use AUTOINCREMENT integer ids instead.
				supportsqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS `shortcut` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `ename` TEXT NOT NULL, `icon` TEXT, `link` TEXT, `elink` TEXT, `type` TEXT NOT NULL, `selected` INTEGER NOT NULL, `sortNo` INTEGER NOT NULL, PRIMARY KEY(`id`))");
				supportsqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS `sideslip_menu` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `ename` TEXT NOT NULL, `link` TEXT, `elink` TEXT, `type` TEXT, `nativeId` TEXT, `groupId` INTEGER NOT NULL)");
				supportsqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS `banner` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image` TEXT NOT NULL, `eimage` TEXT NOT NULL, `link` TEXT NOT NULL, `elink` TEXT NOT NULL, `type` TEXT NOT NULL)");
				// catalog is keyed by ver, so each version number holds at most one row.
				supportsqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS `catalog` (`ver` INTEGER NOT NULL, `shortcutRow` INTEGER NOT NULL, `bannerSize` TEXT NOT NULL, `bannerSwitchTimeSeconds` INTEGER NOT NULL, PRIMARY KEY(`ver`))");
				supportsqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// INSERT OR REPLACE on a fixed id keeps a single row for that id, even if this
				// runs again.
				supportsqlitedatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '76726673df3715b21fb647cc17c87e88')");
			}

			@Override
			public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportsqlitedatabase)
			{
				HashMap hashmap1 = new HashMap(9);
				// Column arguments are name, SQL type, NOT NULL flag, position in the primary key
				// (0 for none) and default value; "id" here is non-null and the first key column.
				// Every entry must match the CREATE statement for shortcut; for example, icon,
				// link and elink are nullable there, so their flag is false.
				hashmap1.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
				hashmap1.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
				hashmap1.put("ename", new TableInfo.Column("ename", "TEXT", true, 0, null, 1));
				hashmap1.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
				hashmap1.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
				hashmap1.put("elink", new TableInfo.Column("elink", "TEXT", false, 0, null, 1));
				hashmap1.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
				hashmap1.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, 1));
				hashmap1.put("sortNo", new TableInfo.Column("sortNo", "INTEGER", true, 0, null, 1));
				// The two empty sets mean the table is expected to have no foreign keys and no
				// indices.
				HashSet hashset = new HashSet(0);
				HashSet hashset1 = new HashSet(0);
				TableInfo tableinfo = new TableInfo("shortcut", hashmap1, hashset, hashset1);
				// TableInfo.read takes the live schema from the open database; any difference in
				// columns, keys or indices fails validation.
				TableInfo tableinfo1 = TableInfo.read(supportsqlitedatabase, "shortcut");
				if (!tableinfo.equals(tableinfo1))
				{
					// Validation stops at the first mismatching table and reports its expected and
					// found layouts, so the tables after it are not checked.
					return new RoomOpenHelper.ValidationResult(false, (new StringBuilder("shortcut(com.prilenor.app.db.entity.ShortcutEntity).\n Expected:\n")).append(tableinfo).append("\n").append(" Found:\n").append(tableinfo1).toString());
				}
				HashMap hashmap2 = new HashMap(8);
				// id is an INTEGER and the first key column, matching its AUTOINCREMENT primary
				// key.
				hashmap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
				hashmap2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
				hashmap2.put("ename", new TableInfo.Column("ename", "TEXT", true, 0, null, 1));
				hashmap2.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
				hashmap2.put("elink", new TableInfo.Column("elink", "TEXT", false, 0, null, 1));
				// Unlike in banner, type may be null in sideslip_menu.
				hashmap2.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
				hashmap2.put("nativeId", new TableInfo.Column("nativeId", "TEXT", false, 0, null, 1));
				hashmap2.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, null, 1));
				HashSet hashset2 = new HashSet(0);
				HashSet hashset3 = new HashSet(0);
				TableInfo tableinfo2 = new TableInfo("sideslip_menu", hashmap2, hashset2, hashset3);
				TableInfo tableinfo3 = TableInfo.read(supportsqlitedatabase, "sideslip_menu");
				if (!tableinfo2.equals(tableinfo3))
				{
					return new RoomOpenHelper.ValidationResult(false, (new StringBuilder("sideslip_menu(com.prilenor.app.db.entity.SideslipMenuEntity).\n Expected:\n")).append(tableinfo2).append("\n").append(" Found:\n").append(tableinfo3).toString());
				}
				HashMap hashmap3 = new HashMap(6);
				hashmap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
				// Every banner column is NOT NULL, matching its CREATE statement.
				hashmap3.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
				hashmap3.put("eimage", new TableInfo.Column("eimage", "TEXT", true, 0, null, 1));
				hashmap3.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
				hashmap3.put("elink", new TableInfo.Column("elink", "TEXT", true, 0, null, 1));
				hashmap3.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
				HashSet hashset4 = new HashSet(0);
				HashSet hashset5 = new HashSet(0);
				TableInfo tableinfo4 = new TableInfo("banner", hashmap3, hashset4, hashset5);
				TableInfo tableinfo5 = TableInfo.read(supportsqlitedatabase, "banner");
				if (!tableinfo4.equals(tableinfo5))
				{
					return new RoomOpenHelper.ValidationResult(false, (new StringBuilder("banner(com.prilenor.app.db.entity.BannerEntity).\n Expected:\n")).append(tableinfo4).append("\n").append(" Found:\n").append(tableinfo5).toString());
				}
				HashMap hashmap4 = new HashMap(4);
				// ver is the only key column of catalog, matching PRIMARY KEY(`ver`).
				hashmap4.put("ver", new TableInfo.Column("ver", "INTEGER", true, 1, null, 1));
				hashmap4.put("shortcutRow", new TableInfo.Column("shortcutRow", "INTEGER", true, 0, null, 1));
				hashmap4.put("bannerSize", new TableInfo.Column("bannerSize", "TEXT", true, 0, null, 1));
				hashmap4.put("bannerSwitchTimeSeconds", new TableInfo.Column("bannerSwitchTimeSeconds", "INTEGER", true, 0, null, 1));
				HashSet hashset6 = new HashSet(0);
				HashSet hashset7 = new HashSet(0);
				TableInfo tableinfo6 = new TableInfo("catalog", hashmap4, hashset6, hashset7);
				TableInfo tableinfo7 = TableInfo.read(supportsqlitedatabase, "catalog");
				if (!tableinfo6.equals(tableinfo7))
				{
					return new RoomOpenHelper.ValidationResult(false, (new StringBuilder("catalog(com.prilenor.app.db.entity.CatalogEntity).\n Expected:\n")).append(tableinfo6).append("\n").append(" Found:\n").append(tableinfo7).toString());
				} else
				{
					// Reached only when all four tables match.
					return new RoomOpenHelper.ValidationResult(true, null);
				}
			}

		});
		Context context = databaseconfiguration.context;
		// A null context throws here instead of returning a helper.
		if (context == null)
		{
			throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
		} else
		{
			return new o2.b_2(context, databaseconfiguration.name, roomopenhelper);
		}
	}

	@Override
	public BannerDao getBannerDao()
	{
		// Fast path without locking; once set, the field is never reassigned by this class.
		if (bannerDao != null)
		{
			return bannerDao;
		}
		BannerDao bannerdao;
		synchronized (this)
		{
			// Checked again under the lock so that two threads that both saw null create only one
			// BannerDao_Impl.
			if (bannerDao == null)
			{
				bannerDao = new BannerDao_Impl(this);
			}
			// The local copy is taken while holding the lock and returned after leaving it.
			bannerdao = bannerDao;
		}
		return bannerdao;
	}

	@Override
	public CatalogDao getCatalogDao()
	{
		// Same double-checked pattern as getBannerDao, for the catalog DAO.
		if (catalogDao != null)
		{
			return catalogDao;
		}
		CatalogDao catalogdao;
		synchronized (this)
		{
			if (catalogDao == null)
			{
				catalogDao = new CatalogDao_Impl(this);
			}
			catalogdao = catalogDao;
		}
		return catalogdao;
	}

	@Override
	public ShortcutDao getShortcutDao()
	{
		// Same pattern, for the shortcut DAO.
		if (shortcutDao != null)
		{
			return shortcutDao;
		}
		ShortcutDao shortcutdao;
		synchronized (this)
		{
			if (shortcutDao == null)
			{
				shortcutDao = new ShortcutDao_Impl(this);
			}
			shortcutdao = shortcutDao;
		}
		return shortcutdao;
	}

	@Override
	public SideslipMenuDao getSideslipMenuDao()
	{
		// Same pattern, for the sideslip menu DAO.
		if (sideslipMenuDao != null)
		{
			return sideslipMenuDao;
		}
		SideslipMenuDao sideslipmenudao;
		synchronized (this)
		{
			if (sideslipMenuDao == null)
			{
				sideslipMenuDao = new SideslipMenuDao_Impl(this);
			}
			sideslipmenudao = sideslipMenuDao;
		}
		return sideslipmenudao;
	}
}
