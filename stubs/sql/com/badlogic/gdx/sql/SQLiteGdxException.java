/*
 * Stand-in for the gdx-sqlite extension's SQLiteGdxException: an SQL error, as a checked
 * exception.
 */
package com.badlogic.gdx.sql;

public class SQLiteGdxException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public SQLiteGdxException(Throwable cause) {
		super(cause);
	}
}
