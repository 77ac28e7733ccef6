package com.dream.game.pikachu;

/**
 * A score shown over the board for a while. StateGame draws each one in its list and drops the
 * finished ones; nothing adds one yet.
 */
public abstract class FloatingScore {
	
	public abstract void draw();
	
	public abstract boolean isFinished();
}
