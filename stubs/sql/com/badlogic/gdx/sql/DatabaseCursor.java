/*
 * Stand-in for the gdx-sqlite extension's DatabaseCursor: the rows of a query, read one at a time
 * by column index.
 */
package com.badlogic.gdx.sql;

public interface DatabaseCursor {
	
	/** Moves to the next row; false once there is none left. */
	boolean next();
	
	int getInt(int columnIndex);
	
	String getString(int columnIndex);
	
	float getFloat(int columnIndex);
}
