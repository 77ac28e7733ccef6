package com.dream.game.pikachu;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Grid position is stored as floats i, j and as int copies I, J. The copies are taken only in the
 * constructor, so later changes to i or j do not update I, J.
 */
public class ItemPikachu {
	public int I,J;
	public int origX = -1;	
	public int destX = -1;
	public int origY;
	public int destY;
	public int move;
	public Square.Type type;
	public float x, y , w , h,i,j;
	public TextureRegion img;

	public ItemPikachu(Square.Type _type, float _imgX, float _imgY, int _i, int _j, int _w, int _h) {
		this.type = _type;
		this.x = _imgX;
		this.y = _imgY;
		this.w = _w;
		this.h = _h;
		this.i = _i;
		this.j = _j;
		this.I = (int)this.i;
		this.J = (int)this.j;
		
	}
	

}
