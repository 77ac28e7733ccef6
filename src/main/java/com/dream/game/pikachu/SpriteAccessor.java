/*
 * Lets the tween engine animate a Sprite's rotation: getValues copies the current angle into slot
 * 0 and reports one value, and setValues applies each eased angle; any type other than ROTATION
 * trips the assertion when assertions are on.
 */
package com.dream.game.pikachu;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteAccessor implements TweenAccessor<Sprite> {
	/**
	 * Tween type id, passed to Tween calls on a Sprite target.
	 */
	public static final int ROTATION = 4;
	
	@Override
	public int getValues(Sprite target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case ROTATION:
			returnValues[0] = target.getRotation();
			return 1;
		default:
			assert false;
			return -1;
		}
	}
	
	@Override
	public void setValues(Sprite target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case ROTATION:
			target.setRotation(newValues[0]);
			break;
		default:
			assert false;
			break;
		}
	}
}
