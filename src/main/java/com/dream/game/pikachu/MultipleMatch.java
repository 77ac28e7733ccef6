/*
 * Groups several matches; isMatched is true as soon as any one of them contains the coordinate.
 */
package com.dream.game.pikachu;

import com.badlogic.gdx.utils.Array;

public class MultipleMatch extends Array<Match>{
	private static final long serialVersionUID = 1L;
	
	public boolean isMatched(Coord c) {
		for (int i = 0; i < this.size; i++)
			if (this.get(i).isMatched(c))
				return true;
		return false;
	}

}
