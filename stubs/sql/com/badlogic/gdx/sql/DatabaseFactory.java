/*
 * Stand-in for the gdx-sqlite extension's DatabaseFactory, which no package registry serves. Its
 * databases hand on to Android's own android.database.sqlite, opened through the running
 * application's Context.
 */
package com.badlogic.gdx.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.badlogic.gdx.Gdx;

/**
 * Database handles open only through an SQLiteOpenHelper, so setupDatabase must run before
 * openOrCreateDatabase, and that before execSQL or rawQuery.
 */
public class DatabaseFactory {
	
	/**
	 * A database file of the given name in the application's data; createQuery runs when the file
	 * is new, upgradeQuery (when given) when its version is older.
	 */
	public static Database getNewDatabase(String databaseName, int databaseVersion, String createQuery,
			String upgradeQuery) {
		// Always builds the Android backend and casts Gdx.app to a Context, where the real factory
		// picks its backend class for the running platform.
		return new AndroidDatabase((Context) Gdx.app, databaseName, databaseVersion, createQuery, upgradeQuery);
	}
	
	private static class AndroidDatabase implements Database {
		private final Context context;
		private final String name, createQuery, upgradeQuery;
		private final int version;
		private SQLiteOpenHelper helper;
		private SQLiteDatabase database;
		
		AndroidDatabase(Context context, String name, int version, String createQuery, String upgradeQuery) {
			this.context = context;
			this.name = name;
			this.version = version;
			this.createQuery = createQuery;
			this.upgradeQuery = upgradeQuery;
		}
		
		@Override
		public void setupDatabase() {
			helper = new SQLiteOpenHelper(context, name, null, version) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL(createQuery);
				}
				
				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					if (upgradeQuery != null) {
						db.execSQL(upgradeQuery);
					}
				}
			};
		}
		
		@Override
		public void openOrCreateDatabase() throws SQLiteGdxException {
			try {
				database = helper.getWritableDatabase();
			} catch (SQLException e) {
				throw new SQLiteGdxException(e);
			}
		}
		
		@Override
		public void execSQL(String sql) throws SQLiteGdxException {
			try {
				database.execSQL(sql);
			} catch (SQLException e) {
				throw new SQLiteGdxException(e);
			}
		}
		
		@Override
		public DatabaseCursor rawQuery(String sql) throws SQLiteGdxException {
			try {
				final Cursor cursor = database.rawQuery(sql, null);
				return new DatabaseCursor() {
					public boolean next() {
						boolean more = cursor.moveToNext();
						if (!more) {
							cursor.close();
						}
						return more;
					}
					
					public int getInt(int columnIndex) {
						return cursor.getInt(columnIndex);
					}
					
					public String getString(int columnIndex) {
						return cursor.getString(columnIndex);
					}
					
					public float getFloat(int columnIndex) {
						return cursor.getFloat(columnIndex);
					}
				};
			} catch (SQLException e) {
				throw new SQLiteGdxException(e);
			}
		}
		
		@Override
		public void closeDatabase() {
			helper.close();
		}
	}
}
