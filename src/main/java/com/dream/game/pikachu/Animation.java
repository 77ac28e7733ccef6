package com.dream.game.pikachu;

/**
 * Easing of a value that starts at b and changes by c over the duration d, at time t.
 */
public class Animation {
	
	public static float easeOutQuad(double t, double b, double c, double d) {
		t /= d;
		return (float) (-c * t * (t - 2) + b);
	}
	
	public static float easeLinear(double t, double b, double c, double d) {
		return (float) (c * t / d + b);
	}
}
