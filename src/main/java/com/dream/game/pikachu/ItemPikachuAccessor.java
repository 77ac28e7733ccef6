/*
 * Lets the tween engine read and write ItemPikachu fields: POS_XY drives x and y, and SCALE drives
 * w and h, two values each.
 */
package com.dream.game.pikachu;

import aurelienribon.tweenengine.TweenAccessor;

public class ItemPikachuAccessor implements TweenAccessor<ItemPikachu>{
	public static final int POS_XY = 1;
	public static final int SCALE = 2;
	 
	@Override
	public int getValues(ItemPikachu target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case POS_XY:
			returnValues[0] = target.x;
			returnValues[1] = target.y;
			return 2;
		case SCALE:
			returnValues[0] = target.w;
			returnValues[1] = target.h;
			System.out.println(target.w + " -- " + target.h);
			return 2;
		default:
			assert false;
			return -1;
		}
	}
	 	
	@Override
	public void setValues(ItemPikachu target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POS_XY:
			target.x = newValues[0];
			target.y = newValues[1];
			break;
		case SCALE:
			System.out.println(target.w + " -- " + target.h);
			target.w = newValues[0];
			target.h = newValues[1];
			break;
		default:
			assert false;
			break;
		}
	}

}
