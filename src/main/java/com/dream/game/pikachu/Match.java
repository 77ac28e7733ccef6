/*
 * A list of board coordinates forming one match, with membership and middle-element lookup.
 */
package com.dream.game.pikachu;

import com.badlogic.gdx.utils.Array;

public class Match extends Array<Coord>{
	
	/**
	 * tim trong mang xem co khong
	 */
	
	public boolean isMatched(Coord c) {
		// Passing false makes contains compare with equals rather than identity.
		return this.contains(c, false);
	}
	
	public Coord getMidSquare() {
		// Integer halving picks the middle: size 3 gives index 1, and size 4 gives index 2. An
		// empty match yields null.
		return (this.size > 0) ? this.get(this.size / 2) : null;
	}
	

	@Override
	public String toString() {
		String ret = "Matches: ";
		for (int i = 0; i < this.size; i++) {
			ret +=  "(" + this.get(i).x + ", " + this.get(i).y + ")";
		}
		return ret;
	}

}
