package com.dream.game.pikachu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

/**
 * A text button drawn with the game's batch in its y-down world coordinates. It shows the clicked
 * background while a finger rests on it.
 */
public class DButton {
	private GamePikachu _parent;
	private int _x, _y, _w, _h;
	private String _text;
	private BitmapFont _font;
	private TextureRegion _background;
	private TextureRegion _backgroundClicked;
	
	public DButton(GamePikachu parent, int x, int y, int w, int h, String text) {
		_parent = parent;
		_x = x;
		_y = y;
		_w = w;
		_h = h;
		_text = text;
	}
	
	public void setFont(BitmapFont font) {
		_font = font;
	}
	
	public void setText(String text) {
		_text = text;
	}
	
	public void setBackground(TextureRegion background) {
		_background = background;
	}
	
	public void setBackgroundClicked(TextureRegion background) {
		_backgroundClicked = background;
	}
	
	/**
	 * Must be called between the parent batch's begin and end.
	 */
	public void render() {
		SpriteBatch batch = _parent.getSpriteBatch();
		Vector3 touch = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
		_parent.getCamera().unproject(touch);
		boolean pressed = Gdx.input.isTouched() && isClicked((int) touch.x, (int) touch.y);
		batch.draw(pressed ? _backgroundClicked : _background, _x, _y, _w, _h);
		// The font is scaled by -1 in y, so the layout's height is negative and the text hangs
		// down from the y it is drawn at.
		GlyphLayout layout = new GlyphLayout(_font, _text);
		_font.draw(batch, layout, _x + (_w - layout.width) / 2, _y + (_h + layout.height) / 2);
	}
	
	public boolean isClicked(int x, int y) {
		return x >= _x && x <= _x + _w && y >= _y && y <= _y + _h;
	}
}
