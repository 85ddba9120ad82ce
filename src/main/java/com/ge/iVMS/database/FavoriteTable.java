/*
 * Keeps the list of favorite groups, each a row with a name and reserve columns written as zeros
 * and empty strings. insert writes the new row id back into the bean, and that id is what
 * FavoriteItemTable rows use to link their entries to a group. queryAll rebuilds beans from the id
 * and name columns only, and delete removes one group row by id without touching its entries.
 */
package com.ge.iVMS.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ge.iVMS.database.bean.DBFavorite;

import java.util.ArrayList;

public class FavoriteTable {
	public static final String TABLE_NAME = "favoriteinfo";
	public static final String ID = "nFavoriteID";
	public static final String FAVORITENAME = "chFavoriteName";
	public static final String RESERVE1 = "nReserve1";
	public static final String RESERVE2 = "nReserve2";
	public static final String RESERVECHAR1 = "chReserve1";
	public static final String RESERVECHAR2 = "chReserve2";

	private String[] mTableHeader = new String[] { ID, FAVORITENAME, RESERVE1,
			RESERVE2, RESERVECHAR1, RESERVECHAR2 };

	private SQLiteDatabase mDb = null;

	FavoriteTable(SQLiteDatabase db) {
		mDb = db;
	}

	/*
	 * 插入一个收藏夹实体
	 */
	public long insert(DBFavorite dbFavorite) {
		ContentValues values = createFavoriteDbValues(dbFavorite);

		long rc = -1;
		try {
			rc = mDb.insert(TABLE_NAME, null, values);

			// The id is copied back even when it is -1 for a rejected row, and skipped only when
			// insert throws.
			dbFavorite.setDBId(rc);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rc;
	}

	/**
	 * 创建一个收藏夹插入数据库的值
	 */
	private ContentValues createFavoriteDbValues(DBFavorite dbFavorite) {
		ContentValues values = new ContentValues();
		values.put(FAVORITENAME, dbFavorite.getName());
		values.put(RESERVE1, 0);
		values.put(RESERVE2, 0);
		values.put(RESERVECHAR1, "");
		values.put(RESERVECHAR2, "");

		return values;
	}

	/*
	 * 查询所有收藏夹实体
	 */
	public ArrayList<DBFavorite> queryAll() {
		Cursor cursor = null;
		try {
			cursor = mDb.query(TABLE_NAME, mTableHeader, null, null, null,
					null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}

		if (null == cursor) {
			return null;
		}

		// No rows gives an empty list; null comes back only when the query throws or yields no
		// cursor.
		ArrayList<DBFavorite> dbFavorites = new ArrayList<DBFavorite>();
		if (cursor.moveToFirst()) {
			do {
				DBFavorite dbFavorite = new DBFavorite();

				Long clID = cursor.getLong(0);
				String clName = cursor.getString(1);

				dbFavorite.setDBId(clID);
				dbFavorite.setName(clName);

				dbFavorites.add(dbFavorite);
			} while (cursor.moveToNext());
		}

		cursor.close();

		return dbFavorites;
	}

	public boolean delete(long favoriteID) {
		int rc = -1;
		try {
			// True only when at least one row was removed, so an unknown id and a thrown exception
			// both give false; the group's entries must be removed separately through
			// FavoriteItemTable.deleteOneFavorite.
			rc = mDb.delete(TABLE_NAME, ID + "=" + favoriteID, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (rc > 0)
			return true;
		return false;
	}
}
