package com.dream.game.pikachu;

/**
 * A board cell: x is the row index i and y the column index j. Two coords are equal when both
 * indices are.
 */
public class Coord {
	public int x, y;
	
	public Coord() {
	}
	
	public Coord(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	@Override
	public boolean equals(Object other) {
		return other instanceof Coord && ((Coord) other).x == x && ((Coord) other).y == y;
	}
	
	@Override
	public int hashCode() {
		return 31 * x + y;
	}
}
