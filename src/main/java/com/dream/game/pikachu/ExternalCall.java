/*
 * Hooks the game calls to start either mode and to request end-of-match confirmation.
 */
package com.dream.game.pikachu;

public interface ExternalCall {
	public void runDiamond();
	public void runMainGame();
	public void confirmDiamondGameEndMatch(ConfirmInterface callBack);
}
