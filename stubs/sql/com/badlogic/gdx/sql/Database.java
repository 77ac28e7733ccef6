/*
 * Stand-in for the gdx-sqlite extension's Database, which no package registry serves: only the
 * members that the game calls, handing on to Android's own SQLite (see DatabaseFactory).
 */
package com.badlogic.gdx.sql;

public interface Database {
	
	void setupDatabase();
	
	void openOrCreateDatabase() throws SQLiteGdxException;
	
	void execSQL(String sql) throws SQLiteGdxException;
	
	DatabaseCursor rawQuery(String sql) throws SQLiteGdxException;
	
	void closeDatabase();
}
