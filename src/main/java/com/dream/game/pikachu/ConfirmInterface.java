/*
 * Callback with yes, no and score actions, passed to ExternalCall.confirmDiamondGameEndMatch.
 */
package com.dream.game.pikachu;

public interface ConfirmInterface {
	void yes();
	void no();
	void showScore();
	
}
