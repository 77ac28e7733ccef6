/*
 * Holds the board layout and timer values for one level. setLevel fills every field from the level
 * number, so the getters return zeros until it has been called.
 */
package com.dream.game.pikachu;

public class Config {
	/**
	 * Schema for boardtbl, one row per cell with level, x, y and text t. The if-not-exists clause
	 * makes repeated creation harmless.
	 */
	public static final String DATABASE_CREATE = "CREATE TABLE  if not exists boardtbl"
			+ "(level  INTEGER, x  INTEGER, y  INTEGER," + " t TEXT ); ";
	public static final String DATABASE_NAME = "pikachu112.db";
	public static final int DATABASE_VERSION = 1;
	public static String version = "1.1.2";
	public static String email = "player@mail.example";
	private int rows=0;
	private int columns=0;
	private int gem_width=0;
	private int gem_height;
	private int xstart;
	private int ystart;
	private int _level;
	public double remainingTime;
	public double false_remainingTime;
	public double true_remainingTime;
	public double hintTime;
	
	public void setLevel(int level)
	{
		this._level=level;

		// Levels of 3 or below, including zero and negatives, use the smallest board.
		if(_level<=3)
		{
			rows=9;
			columns=6;
			remainingTime=60;
			false_remainingTime=-5;
			true_remainingTime=10;
			hintTime=20;
		}
		// Level 7 matches this block and the next one. The later block runs last, so level 7 ends
		// up with 12 rows.
		if(_level>=4 && _level<=7)
		{
			rows=10;
			columns=6;
			remainingTime=60;
			false_remainingTime=-10;
			true_remainingTime=10;
			hintTime=25;
		}
		if(_level>=7 && _level<=9)
		{
			rows=12;
			columns=6;			
			remainingTime=60;
			false_remainingTime=-10;
			true_remainingTime=5;
			hintTime=30;
		}
		if(_level>9)
		{
			rows=14;
			columns=6;			
			remainingTime=60;
			false_remainingTime=-15;
			true_remainingTime=3;
			hintTime=35;
		}
		gem_width=85;
		gem_height=85;
		// Centres the board horizontally on a 1280-pixel width using rows times gem width. For 9
		// rows, (1280-765)/2 gives 257 with integer division.
		xstart=(1280-rows*gem_width)/2;
		ystart=160;
	}
	public int getRows()
	{
		return rows;
	}
	public int getColumns()
	{
		return columns;
	}
	
	public float getXStart()
	{
		return xstart;
	}
	
	public float getYStart()
	{
		return ystart;
	}
	
	public int getGemWidth()
	{
		return gem_width;
	}
	
	public int getGemHeight()
	{
		return gem_height;
	}
	public double get_false_remainingTime()
	{
		return false_remainingTime;
	}
	
	public double get_true_remainingTime()
	{
		return true_remainingTime;
	}
	
	public double get_remainingTime()
	{
		return remainingTime;
	}
	public double get_hintTime()
	{
		return hintTime;
	}
	
	public int getLevel()
	{
		return _level;
	}
	
	
}
