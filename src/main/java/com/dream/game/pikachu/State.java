package com.dream.game.pikachu;

import com.badlogic.gdx.InputAdapter;

/**
 * Base of the screen states that GamePikachu keeps by name. The current state is loaded and
 * resumed when it becomes current, then updated, rendered and asked to draw its lines and tween
 * effects once a frame; it is paused when another takes its place and unloaded a frame later.
 */
public abstract class State extends InputAdapter {
	
	protected GamePikachu _parent;
	
	public State(GamePikachu parent) {
		_parent = parent;
	}
	
	public abstract void load();
	
	public void unload() {
	}
	
	public abstract void update(double deltaT);
	
	public abstract void render();
	
	/**
	 * Called between the shape renderer's begin and end.
	 */
	public void drawline() {
	}
	
	/**
	 * Called between the effect batch's begin and end.
	 */
	public void startTweenEffect() {
	}
	
	public void pause() {
	}
	
	public void resume() {
	}
	
	public void assignResources() {
	}
}
