/*
 * Holds the UI strings for one language. Json fills each public field from the same-named key in
 * the language file and leaves missing keys null.
 */
package com.dream.game.pikachu;

import com.badlogic.gdx.utils.Json;

public class Language extends Json{
	public String exit;
	public String reset;
	public String win;
	public String lose;
	public String hint;
	public String next;
	public String retry;
	public String time;
	public String level_curr;
	public String level_next;
	public String total;
	public String point;
	public String btn_close;
	public String menu_newgame;
	public String menu_contgame;
	public String menu_theme;
	public String menu_clear;
	public String menu_exit;
	
}
