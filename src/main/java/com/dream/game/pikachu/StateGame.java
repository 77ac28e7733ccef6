/*
 * Runs one play screen of a tile-pairing board game on libGDX. It draws the board, timer, score
 * and buttons, and turns taps into pairs of picked cells that a Checker judges. A matched pair is
 * deleted from the Board, scored, added to a SQLite score table and slid by Board.move over a
 * timed animation. update drives a state machine from Loading through InitialGems and Wait to
 * TimeFinished or ShowingScoreTable, counting down _remainingTime each frame. newGame, contGame,
 * resetGame and nextGame each reload assets through setting, rebuild the Board, DrawLine and
 * Checker, and set the state to Loading or NextLV. The board and timer go to boardtbl and scoretbl
 * on exit.
 */
package com.dream.game.pikachu;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.sql.Database;
import com.badlogic.gdx.sql.DatabaseCursor;
import com.badlogic.gdx.sql.DatabaseFactory;
import com.badlogic.gdx.sql.SQLiteGdxException;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public  class StateGame extends com.dream.game.pikachu.State 
{
	/**
	 * Phases of the screen. render, update and touchDown branch on the current value to decide
	 * what is drawn, whether the timer runs and which buttons answer a tap.
	 */
	public enum State{
		Loading,
		InitialGems,
		Wait,
		SelectedGem,
		ChangingGems,
		DisappearingGems,
		FallingGems,
		DisappearingBoard,
		TimeFinished,
		ShowingScoreTable,
		Exit,
		GameFinished,
		NextLV,
		MoveGems,
		Eat
		
	}	
	
	public static final String FONT_CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.;,{}\"\ufffd`'<>\u1ea1\u00e1\u00e0\u1ea3\u00e3\u1ea0\u00c1\u00c0\u1ea2\u00c3\u00e2\u1ead\u1ea5\u1ea7\u1ea9\u1eab\u00c2\u1eac\u1ea4\u1ea6\u1ea8\u1eaa\u0103\u1eb7\u1eaf\u1eb1\u1eb3\u1eab\u0102\u1eae\u1eb0\u1eb2\u1eb4\u1eb6\u00ea\u1eb9\u00e9\u00e8\u1ebb\u1ebd\u00ca\u1eb8\u00c9\u00c8\u1eba\u1ebc\u1ebf\u1ec1\u1ec3\u1ec5\u1ec7\u1ebe\u1ec0\u1ec2\u1ec4\u1ec6\u1ecd\u1ed9\u1ed5\u1ed7\u1ed1\u1ed3\u1ecc\u1ed8\u1ed4\u1ed6\u1ed0\u1ed2\u00d4\u00f4\u00f3\u00f2\u1ecf\u00f5\u00d3\u00d2\u1ece\u00d5\u01a1\u1ee3\u1edb\u1edd\u1edf\u1ee1\u01a0\u1ee2\u1eda\u1edc\u1ede\u1ee0\u1ee5\u01b0\u1ee9\u1eeb\u1eed\u1eef\u1ee4\u01af\u1ee8\u1eea\u1eec\u1eee\u1ef1\u1ef0\u00fa\u00f9\u1ee7\u0169\u00da\u00d9\u1ee6\u0168\u1ecb\u00ed\u00ec\u1ec9\u0129\u1eca\u00cd\u00cc\u1ec8\u0128\u1ef5\u00fd\u1ef3\u1ef7\u1ef9\u1ef4\u00dd\u1ef2\u1ef6\u1ef8\u0111\u0110\u1eb5";

    private TextureAtlas atlas;
    private Skin skin;

	

	/**
	 * Static, so every StateGame instance shares one board. The constructor creates it and each
	 * game-start method regenerates it for the chosen level.
	 */
	public static Board _board;
	/**
	 * Scratch object that getCoord fills and returns, so each call overwrites the previous result
	 * and callers must copy x and y out before calling again.
	 */
	private Coord _coord= new Coord();	
	/**
	 * Grid cells of the first and second pick. Both are set to -1,-1 when there is no pick.
	 */
	private Coord sel1;
	private Coord sel2;
	private int _points;
	private String _txtTime;

	/**
	 * Seconds left on the level clock. update subtracts each frame's deltaT, touchDown adds the
	 * Config bonus for a match or a miss, and sethint subtracts the hint cost.
	 */
	private double _remainingTime;
	private double _timeleft;
	/**
	 * Seconds elapsed since the board emptied. Once it reaches 0.5, update switches to the score
	 * table.
	 */
	private double _remainingShowScore=0;
	/**
	 * Suffix appended to every atlas region name. It is empty for the base images, or "." plus a
	 * theme number read in setting.
	 */
	private String _theme="";
	public static float X_START;
	public static float Y_START;
	private TextureRegion _imgBoard;
	private TextureRegion _imgBoard_finish;
	
	private TextureRegion _imgSelector;
	private TextureRegion _imgScoreBackground;
	/**
	 * Pixel position of the top-left corner of cell (0,0). It is rebuilt by setup from the Config
	 * start coordinates.
	 */
	public static Vector2 gemsInitial;
	private Sound _failSFX;
	private Sound _match1SFX;
	private Music _winnerSFX;
	private Music _loseSFX;
	private Vector3 _mousePos=null;
    private Language _lang;
	public int gem_w;
	public int gem_h;
	/**
	 * Counts drawline calls since the last match. Once it passes 30, the matched path stops being
	 * drawn.
	 */
	private double _animTime;
	private double _animTotalTime;
	/**
	 * Length in seconds of the drop-in animation that starts each board. setting sets it to 1.
	 */
	private double _animTotalInitTime;
	/**
	 * Length in seconds of the slide that follows a match. setting sets it to 0.4.
	 */
	private double _animTotalInitTime_move;
	private DrawLine _drawline;
	/**
	 * Elapsed drop-in time. touchDown accepts taps only while it is exactly 0, which is its value
	 * before and after the drop-in.
	 */
	private double _animTimeF;
	/**
	 * Elapsed time of the current slide. update resets it to 0 when the slide ends.
	 */
	private double _animTimeF_move;
	/**
	 * True from a successful match until the path animation ends or the next tap. drawline draws
	 * only while it holds.
	 */
	private boolean _checked;
	/**
	 * Set by moveGems. While true, update advances the slide and returns early, and when the slide
	 * ends it calls _board.finishMove.
	 */
	private boolean _domove=false;
	/**
	 * Refreshed from the board on each render. update reads the list fetched by the last render to
	 * detect an empty board.
	 */
	private ArrayList<ItemPikachu> itemList;
	/**
	 * One region per tile type, loaded and flipped in setting and chosen through getImage.
	 */
	private TextureRegion _item0;
	private TextureRegion _item1;
	private TextureRegion _item2;
	private TextureRegion _item3;
	private TextureRegion _item4;
	private TextureRegion _item5;
	private TextureRegion _item6;
	private TextureRegion _item7;
	private TextureRegion _item8;
	private TextureRegion _item9;
	private TextureRegion _item10;
	private TextureRegion _item11;
	private TextureRegion _item12;
	private TextureRegion _item13;
	private TextureRegion _item14;
	private TextureRegion _item15;
	private TextureRegion _item16;
	private TextureRegion _item17;
	private TextureRegion _item18;
	private TextureRegion _item19;
	private TextureRegion _item20;
	private TextureRegion _item21;
	private TextureRegion _item22;
	private TextureRegion _item23;
	private TextureRegion _item24;
	
	/**
	 * Tile background drawn under every tile image at the same bounds.
	 */
	private TextureRegion _itembg;
	

	private Checker _checker;
	/**
	 * Set by showHint when searchHint returns false and swapItem is called. While it is true,
	 * sethint does not charge the hint time.
	 */
	private boolean _biroi=false;
	/**
	 * Sprites for the two hinted cells. sethint builds them and startTweenEffect rotates them.
	 */
	private Sprite sp_img1;
	private Sprite sp_img2;
	
	final TweenCallback donehint = new TweenCallback() {
	
	@Override
	public void onEvent(int type, BaseTween<?> source) {	
		}	
	};
	
	/**
	 * Empty callback attached to both hint rotation tweens at their BEGIN trigger.
	 */
	private final TweenCallback endHintEffect = new TweenCallback() {
	
	@Override
	public void onEvent(int type, BaseTween<?> source) {	
		}	
	};
	/**
	 * Grid size from Config. In this class the x index is bounded by game_rows and the y index by
	 * game_cols, as in saveBoard and overGem.
	 */
	public int game_cols;
	public int game_rows;
	/**
	 * Current level, starting at 1. Its value keys this level's row in scoretbl.
	 */
	int _level =1;
	/**
	 * Read by load to choose how to start. If both flags are true, newGame runs first and then
	 * contGame, so the continued game is what remains.
	 */
	public boolean newgame = false;
	public boolean contgame=false;
	
	private Config _config = new Config();

	/**
	 * The constructor gives each font a y scale of -1, matching the vertical flip applied to every
	 * texture region in setting.
	 */
	private BitmapFont _font40;
	private BitmapFont _fontScore;
	private BitmapFont _fontText;
	private BitmapFont _fontlevel;

	private Array<Pair<String,String>> _scores = new Array<Pair<String, String>>();
		
	/**
	 * Pending picks, at most two, each stored as "px:py", the pixel corner of the picked cell.
	 */
	private ArrayList<String> selcol;	
	
	private Array<FloatingScore> _floatingScores;
	
	private int remaingem;


	/**
	 * Star effect template and its pool, which starts with 20 effects and holds at most 100.
	 * createFloatingScores takes effects from the pool into _effects, and removeEndedParticles
	 * returns them.
	 */
	private ParticleEffect _effect;
	private ParticleEffectPool _effectPool;
	private Array<ParticleEffectPool.PooledEffect> _effects;
	
	/**
	 * Fire effect and its pool. The effects in _effects2 are updated in update and drawn in render
	 * like the star effects.
	 */
	private ParticleEffect _effect2;
	private ParticleEffectPool _effectPool2;
	private Array<ParticleEffectPool.PooledEffect> _effects2;
	

	/**
	 * The labels given here are replaced with the _lang strings each time setting runs.
	 */
	private DButton _hintButton;
	private DButton _resetButton;
	private DButton _exitButton;
	
	private DButton _nextButton;
	private DButton _exit2Button;
	
	private TextureRegion _buttonbg;
	private TextureRegion _buttonbg_clicked;
	/**
	 * While true, startTweenEffect draws and rotates the hint sprites. A tap or either end screen
	 * clears it.
	 */
	private boolean anihint;
	Database dbHandler;
	
	/**
	 * Starts in Loading, so render shows only the loading text until update sees the asset manager
	 * finish.
	 */
	private State _state =State.Loading;
	
	/**
	 * Loads the four bitmap fonts, creates the board, selection holders and both particle pools,
	 * builds the five buttons and opens the database. Assets from the asset manager are not
	 * touched here, so setting must run before the first render after Loading.
	 */
	public StateGame(GamePikachu gamepikachu){
		super(gamepikachu);		
		_font40 = new BitmapFont(Gdx.files.internal("data/fontdialog.fnt"),Gdx.files.internal("data/fontdialog.png"), false);
		_fontScore = new BitmapFont(Gdx.files.internal("data/lcd.fnt"),Gdx.files.internal("data/lcd.png"), false);
		_fontText = new BitmapFont(Gdx.files.internal("data/font22.fnt"),Gdx.files.internal("data/font22.png"), false);
		_fontlevel = new BitmapFont(Gdx.files.internal("data/fontlevel.fnt"),Gdx.files.internal("data/fontlevel.png"), false);
		
		_font40.getData().setScale(1, -1);
		_fontScore.getData().setScale(1, -1);		
		_fontText.getData().setScale(1, -1);
		_fontlevel.getData().setScale(1, -1);
		
		_board=new Board(this);			
		_mousePos = new Vector3();
		
    	sel1=new Coord(-1, -1);
    	sel2=new Coord(-1, -1);        	
    	selcol=new ArrayList<String>(); 
    	
    	_floatingScores = new Array<FloatingScore>();
    	
    	_effect = new ParticleEffect();
   		_effect.load(Gdx.files.internal("effect/particleStars"), Gdx.files.internal("effect"));
    	_effectPool = new ParticleEffectPool(_effect, 20, 100);
    	_effects = new Array<ParticleEffectPool.PooledEffect>();
    	
    	_effect2 = new ParticleEffect();
   		_effect2.load(Gdx.files.internal("effect/fire"), Gdx.files.internal("effect"));
    	_effectPool2 = new ParticleEffectPool(_effect2, 20, 100);
    	_effects2 = new Array<ParticleEffectPool.PooledEffect>();
    	
    	_txtTime = "";
    	
    	_hintButton = new DButton(_parent, 620, 20, 150, 50, "   Gợi ý");
    	_resetButton = new DButton(_parent, 780, 20, 150, 50, "Chơi lại");
    	_exitButton = new DButton(_parent, 940, 20, 150, 50, "   Thoát");
    	_hintButton.setFont(_fontText);
    	_resetButton.setFont(_fontText);
    	_exitButton.setFont(_fontText);
    	
    	_nextButton = new DButton(_parent, 460, 400, 150, 50, "\tTiếp tục");
    	_exit2Button = new DButton(_parent, 660, 400, 150, 50, "   Thoát");
    	_nextButton.setFont(_fontText);
    	_exit2Button.setFont(_fontText); 
    	// create database
	    Gdx.app.log("Database", "creation started");
			dbHandler = DatabaseFactory.getNewDatabase(Config.DATABASE_NAME, Config.DATABASE_VERSION, Config.DATABASE_CREATE, null );
	    dbHandler.setupDatabase();

		
		// Both tables use IF NOT EXISTS, so reopening an existing database keeps its rows. Each
		// boardtbl row holds one cell as level, x, y and type name, and scoretbl holds points and
		// a saved timer per level. A failure is only logged.
		try {
			dbHandler.openOrCreateDatabase();	
			dbHandler.execSQL( " CREATE TABLE  if not exists boardtbl(level  INTEGER, x  INTEGER, y  INTEGER, t TEXT ); ");
			dbHandler.execSQL( " create table if not exists scoretbl(id INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT, point FLOAT  NOT NULL, level INTEGER  NULL , timer FLOAT  NULL);");
		} catch (SQLiteGdxException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts or resumes a game according to the flags, then makes this screen the input processor
	 * and keeps the back key from being handled by the system.
	 */
	@Override
	public  void load(){
		if(newgame){
			newGame();
			_board._contGame=false;
		}	
		if(contgame){
			contGame();
			_board._contGame=true;
		}
		Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(this);
	}
	@Override
	public void assignResources(){
		super.assignResources();
	
	}	

	private void redrawScoreBoard(){
	}
	
	/**
	 * Starts a star effect at the pixel centre of each picked cell, computed as origin plus index
	 * times size plus half a cell in integer pixels. For example, with gemsInitial.x 100, gem_w 60
	 * and sel1.x 3, the centre is 100+180+30 = 310. The score is 10 per entry in _drawline.lines,
	 * so checkClickedSquare must call addLine first. A path stored as three lines earns 30 points.
	 */
	private void createFloatingScores(){	
        ParticleEffectPool.PooledEffect newEffect =_effectPool.obtain();
        newEffect.setPosition(gemsInitial.x + sel1.x * gem_w + gem_w / 2, gemsInitial.y + sel1.y * gem_h + gem_h / 2);
        newEffect.start();
        _effects.add(newEffect);
        ParticleEffectPool.PooledEffect newEffect2 =_effectPool.obtain();
        newEffect2.setPosition(gemsInitial.x + sel2.x * gem_w + gem_w / 2, gemsInitial.y + sel2.y * gem_h + gem_h / 2);
        newEffect2.start();
        _effects.add(newEffect2);		
		int m = _drawline.lines.size() * 10;
		_points +=m;
	
		try {
		// Adds the same amount to the current level's row, so the SUM(point) read by contGame and
		// resetGame includes it.
		dbHandler.execSQL( "UPDATE scoretbl SET point = point + '"+m+"' WHERE level='"+_level+"' ");
		} catch (SQLiteGdxException e) {
			e.printStackTrace();
		}
	}
	
	
	private void playMatchSound() {
		_match1SFX.play();
	}
	
	/**
	 * While loading, draws only a centred "Loading.." text. Otherwise it draws, in order, the
	 * board background, score panel, labels, buttons, tiles, selector, end-screen overlay,
	 * floating scores and particles, so later items paint over earlier ones.
	 */
	@Override
	public void render(){	
		if (Gdx.input.isKeyPressed(Keys.BACK)){	
			
		}

		SpriteBatch batch = _parent.getSpriteBatch();
		if(_state != State.Loading){
		batch.draw(_imgBoard,0,0);
		batch.draw(_imgScoreBackground,65,10);
		_fontText.draw(batch,_lang.point, 5, 36);
		// The score and time are right-aligned by starting them at the column minus their measured
		// width. A 40 px wide score starts at 225 and ends at 265.
		_fontScore.draw(batch, ""+_points, 265-new GlyphLayout(_fontScore, ""+_points).width, 30);
		_fontText.draw(batch,_lang.time, 300, 36);
		_fontScore.draw(batch, ""+_txtTime, 585-new GlyphLayout(_fontScore, ""+_txtTime).width, 30);
		_fontlevel.draw(batch, "Lv: "+_level, 1100, 30);
		_hintButton.render();
		_resetButton.render();
		_exitButton.render();
		
		itemList = _board.getItemList();
		
		// Tiles are hidden once the clock has run out. On the win screen they stay, but the
		// overlay covers them.
		if(_state !=State.GameFinished && _state !=State.TimeFinished){
			for (int i = 0; i < itemList.size(); i++) {
				ItemPikachu item = itemList.get(i);
				
				if(getImage(item.type)!=null){
					if(_state==State.InitialGems){
						// During the drop-in, y is eased from the item's origY row by destY cell
						// heights, driven by _animTimeF over _animTotalInitTime.
						item.y = Animation.easeOutQuad(_animTimeF, gemsInitial.y + item.origY * gem_h, item.destY * gem_h, _animTotalInitTime);
					}
					
					// Move codes 1 and 2 slide horizontally and 3 and 4 vertically, interpolated
					// by _animTimeF_move over the 0.4 s slide. For example, with xStart 100, width
					// 60, origX 2 and destX 5, x runs from 220 toward 400, a change of 180.
					if (item.move == 1 || item.move==2) {
						float imgX_from = _config.getXStart() + item.origX * _config.getGemWidth();				
						float imgX_to = _config.getXStart() + item.destX * _config.getGemWidth();
						item.x = Animation.easeLinear(_animTimeF_move, imgX_from,  imgX_to - imgX_from, _animTotalInitTime_move);
					}
					if (item.move == 3 || item.move==4) {
						float imgY_from = _config.getYStart() + item.origY * _config.getGemHeight();				
						float imgY_to = _config.getYStart() + item.destY * _config.getGemHeight();
						item.y = Animation.easeLinear(_animTimeF_move, imgY_from,  imgY_to - imgY_from, _animTotalInitTime_move);
					}
			
					// The colour is set again after each tile with alpha 1, so any alpha change on
					// _imgColor reaches only the tile being drawn.
					batch.setColor(_imgColor);
					batch.draw(_itembg,item.x,item.y, item.w, item.h);
					batch.draw(getImage(item.type),item.x,item.y, item.w, item.h);
					_imgColor.a=1;
					batch.setColor(_imgColor);
				}			
			} 
		}
		
		if(overGem((int)_mousePos.x,(int)_mousePos.y)){
		}
		//draw selector
		if(_state == State.SelectedGem){
			if(selcol.size()>0){				
				batch.draw(_imgSelector,(int)gemsInitial.x + sel1.x * gem_w, (int)gemsInitial.y + sel1.y * gem_h,gem_w,gem_h);
				if(selcol.size() == 2){
					batch.draw(_imgSelector,(int)gemsInitial.x + sel2.x * gem_w, (int)gemsInitial.y + sel2.y * gem_h,gem_w,gem_h);	
				}
			}
		}
			
			// Lose overlay. _nextButton is relabelled as retry here, and touchDown maps it to
			// resetGame in this state.
			if(_state == State.TimeFinished ){
				anihint=false;
				batch.draw(_imgBoard_finish,0,0);
				_font40.draw(batch, _lang.lose, 400, 250);
				_font40.draw(batch, _lang.total+_points, 400, 300);
				_font40.draw(batch, _lang.level_curr+" LV "+_level, 400, 350);
				_nextButton.setText(_lang.retry);
				_nextButton.render();
				_exit2Button.render();
			}
			// Win overlay. It shows the next level number, and touchDown maps _nextButton to
			// nextGame.
			if(_state == State.ShowingScoreTable){
				anihint=false;
				batch.draw(_imgBoard_finish,0,0);
				_font40.draw(batch, _lang.win, 400, 250);
				_font40.draw(batch, _lang.total+_points, 400, 300);
				_font40.draw(batch, _lang.level_next+" LV "+(_level+1), 400, 350);
				_nextButton.setText(_lang.next);
				_nextButton.render();
				_exit2Button.render();
				}
		int numScores = _floatingScores.size;
		for (int i = 0; i < numScores; i++) {
			_floatingScores.get(i).draw();
		}
		// Particles are hidden behind the win overlay but keep their state.
		if(_state != State.ShowingScoreTable){	
		int numParticles = _effects.size;
		for (int i = 0; i < numParticles; i++) {
			_effects.get(i).draw(batch);
		}
		int numParticles2 = _effects2.size;
		for (int i = 0; i < numParticles2; i++) {
			_effects2.get(i).draw(batch);			
		}	
		}
		}else{	
			String loading="Loading..";
			GlyphLayout bounds = new GlyphLayout(_font40, loading);
			_font40.draw(batch, loading, (_parent.VIRTUAL_WIDTH - bounds.width) / 2, (_parent.VIRTUAL_HEIGHT - bounds.height) / 2);
		}
	}
	
	private void saveScore(boolean win)
	{
	}
	/**
	 * Draws the path of the last match each call until 30 calls have passed, counting calls rather
	 * than seconds, then clears _checked so nothing more is drawn. For example, the entry
	 * "100:40:160:40" with 60 by 60 cells draws from (130,70) to (190,70).
	 */
	@Override
	public void drawline(){
		
		// Each entry in lines is "x1:y1:x2:y2" in pixels at cell top-left corners. Half a cell is
		// added so the line runs between cell centres.
		if(_checked){
			if(_drawline.lines.size()>0){
			if(_state!=State.ShowingScoreTable){
			// Counted once per call, not per line, so paths of any length last the same number of
			// frames.
			_animTime+=1;
			for(int i=0; i<_drawline.lines.size(); i++){
			String[] p = _drawline.lines.get(i).split(":");

	        float x1= Float.parseFloat(p[0]);
	        float y1= Float.parseFloat(p[1]);
	        float x2= Float.parseFloat(p[2]);
	        float y2= Float.parseFloat(p[3]);
	        x1+=_config.getGemWidth()/2;
	        y1+=_config.getGemHeight()/2;
	        x2+=_config.getGemWidth()/2;
	        y2+=_config.getGemHeight()/2;


	        ShapeRenderer lineRenderer = _parent._shapeRenderer;
			 lineRenderer.line(x1, y1, 0, x2, y2, 0, Color.YELLOW, Color.YELLOW);
			if(_animTime>30){
				_animTime=0;
				_checked=false;
			}
    	   }
		}
	  }	
	}
}	
	/**
	 * Unprojects the pointer every call. In Loading, it polls the asset manager until it reports
	 * done, then assigns resources and starts the drop-in. In NextLV, it only switches to
	 * InitialGems, so the clock and particles pause for that one call. In the other states, it
	 * advances particles by the graphics frame delta, runs the clock, and checks for a lost or won
	 * level, the drop-in end and the slide end.
	 */
	@Override
	public void update(double deltaT){
		_mousePos.x= Gdx.input.getX();
		_mousePos.y= Gdx.input.getY();
		_parent.getCamera().unproject(_mousePos);
		if (_state == State.Loading)
		{
			if (_parent.getAssetManager().update())
			{
				assignResources();
				_state = State.InitialGems;
			}
		}else
		{
		if(_state !=State.NextLV){	
		int numParticles = _effects.size;
		for (int i = 0; i < numParticles; i++) {
			_effects.get(i).update(Gdx.graphics.getDeltaTime());
		}
		int numParticles2 = _effects2.size;
		for (int i = 0; i < numParticles2; i++) {
			_effects2.get(i).update(Gdx.graphics.getDeltaTime());			
		}		
		
		// update time. Once it's over, the game ends.
		_remainingTime -= deltaT;
		if(_remainingTime>0){
			// Formats the clock as minutes and zero-padded seconds. For example, 125.7 s gives 2
			// minutes and 5 seconds, shown as "2:05".
			int minutes = (int)(_remainingTime / 60);
			int seconds = (int)(_remainingTime-(minutes*60));
			
			_txtTime =""+minutes;
			if (seconds <10){
				_txtTime = _txtTime+":0"+seconds;
			}else{
				_txtTime = _txtTime+":"+seconds;
			}
		}
		else if(_remainingTime<=0 && _state!=State.TimeFinished && _state!=State.ShowingScoreTable) {		
			_state = State.TimeFinished;
			_loseSFX.play();
			return;
		}
		
		// An empty item list means every pair has been cleared. The win screen appears only after
		// 0.5 s of accumulated delay.
		if((itemList.size()==0) && (_state!=State.GameFinished) && (_state!=State.ShowingScoreTable) && (_state!=State.TimeFinished)){
			_winnerSFX.play();
			_remainingShowScore+=deltaT;
			if (_remainingShowScore >= 0.5) {
				_remainingShowScore = 0;
				_state = State.ShowingScoreTable;
			}			
			return;
		}
		// Returns finished star effects to their pool.
		removeEndedParticles();
		if (_state==State.InitialGems){			
			_animTimeF+=deltaT;
			// Ending the drop-in resets _animTimeF to 0, which lets touchDown accept taps again.
			if(_animTimeF>=_animTotalInitTime){ _state = State.Wait; _animTimeF=0;}
		}
		
		// Until the 0.4 s slide ends, the method returns here. When it ends, finishMove applies
		// the board's new layout.
		if (_domove){			
			_animTimeF_move+=deltaT;
			if(_animTimeF_move>=_animTotalInitTime_move){ 
				_animTimeF_move=0;
				_board.finishMove();
				_domove = false;
				}
			else{return;}
		}
		}else{
			_state =State.InitialGems;
		}
		
		}
		return;
	}
	/**
	 * Ignored while the drop-in runs or after Exit. The hint animation and the drawn path are
	 * cleared before the button check, so any button cancels them. Left taps go to the end-screen
	 * buttons, the top buttons or the grid, in that order. Always returns false.
	 */
	@Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (_animTimeF==0 && _state !=State.Exit){
					
					anihint=false;
					_checked=false;
					Square.Type selSquare;
		            if (button != Buttons.LEFT) return false;
		            _mousePos.x = screenX;
		            _mousePos.y = screenY;	            
		            _parent.getCamera().unproject(_mousePos);	
		            if(_state == State.ShowingScoreTable)
		            {
		            	if(_exit2Button.isClicked((int)_mousePos.x, (int)_mousePos.y)){
		            		exitGameWin();
		            	}else if(_nextButton.isClicked((int)_mousePos.x, (int)_mousePos.y)){
		            		nextGame();
		            	}
		            }else if(_state == State.TimeFinished)
		            {
		            	if(_exit2Button.isClicked((int)_mousePos.x, (int)_mousePos.y)){
		            		exitGameFail();
		            	}else if(_nextButton.isClicked((int)_mousePos.x, (int)_mousePos.y)){
		            		resetGame();
		            	}
		            }
		            else{
		            
		            	if(_exitButton.isClicked((int)_mousePos.x, (int)_mousePos.y)){
		            		exitGame();
		            	}
		            	else
		            		if(_hintButton.isClicked((int)_mousePos.x, (int)_mousePos.y)){
		            		showHint();
		            	}
		            	else			            			           	
			            if(_resetButton.isClicked((int)_mousePos.x, (int)_mousePos.y)){
			            	// resetGame then replaces this state with Loading, so the board
			            	// reloads through the drop-in.
			            	_state =State.InitialGems;	
			            	resetGame();
			            }
			            else{
			            	// Cell under the tap. Taps on empty cells are ignored.
			            	Coord coord =  getCoord((int)_mousePos.x,(int)_mousePos.y);
			            	selSquare=_board.getSquare(coord.x, coord.y).getType();
			            	if(selSquare.equals(Square.Type.sqEmpty)){
			            	}else
			            		if((coord.x>-1 && coord.y>-1 && coord.x<game_rows && coord.y<game_cols)||overGem((int)_mousePos.x,(int)_mousePos.y)){	
			            			_state = State.SelectedGem;        	
						            if(selcol.size()<2){
						            	// Picks are stored as the pixel strings of their cells'
						            	// corners. A second tap on the same cell is removed by
						            	// removeDuplicates, leaving one pick.
						            	selcol.add(""+ (int)deCoord(coord.x, coord.y).x +":"+(int)deCoord(coord.x, coord.y).y);
						            }
									removeDuplicates(selcol);
		                        	
									// Each stored pick is converted from its pixel string back to
									// a cell. For example, with origin (100,40) and 60 px cells,
									// cell (3,2) is stored as "280:160" and maps back to
									// (280-100)/60 = 3 and (160-40)/60 = 2.
									String[] td1=selcol.get(0).split(":");
									int td1_x=Integer.parseInt(td1[0]);
									int td1_y=Integer.parseInt(td1[1]);
									sel1.x=getCoord(td1_x,td1_y).x;
									sel1.y=getCoord(td1_x,td1_y).y;
									
									if(selcol.size()==2){
										String[] td2=selcol.get(1).split(":");
										int td2_x=Integer.parseInt(td2[0]);
										int td2_y=Integer.parseInt(td2[1]);
										sel2.x=getCoord(td2_x,td2_y).x;
										sel2.y=getCoord(td2_x,td2_y).y;

				            			// Judges the pair. A miss plays the fail sound, clears
				            			// both picks and applies the Config miss adjustment to the
				            			// clock. A match applies the match adjustment.
				            			if(!checkClickedSquare()){
				            				_failSFX.play();
				            				sel1.x=-1;
				            				sel1.y=-1;
				            				sel2.x=-1;
				            				sel2.y=-1;
				            				selcol.clear();
				            				_remainingTime +=_config.get_false_remainingTime();
				            			}else
				            				_remainingTime +=_config.get_true_remainingTime();				            			
										}
				            			
										
								     }
			            	}
		            	}
		        }		            
		        return false;
		    }
	
	/**
	 * Clears the saved board and zeroes this level's points, so a later contGame no longer counts
	 * them, then returns to the home screen.
	 */
	private void exitGameFail(){
		try {
			dbHandler.execSQL( "DELETE FROM boardtbl");
			System.out.println(" exitfail DELETE");
			dbHandler.execSQL( "UPDATE scoretbl SET point=0 WHERE level='"+_level+"'");
		} catch (SQLiteGdxException e) {
			e.printStackTrace();
		}
		
		saveScore(false);
		_parent.changeState("StateHome");
	}
	
	/**
	 * Saves the board and timer, then returns home.
	 */
	private void exitGameWin(){
		saveScore(true);
		saveBoard();
		_parent.changeState("StateHome");
	}
	/**
	 * Same steps as exitGameWin. It is used by the top exit button during play.
	 */
	private void exitGame(){
		saveScore(true);
		saveBoard();
		_parent.changeState("StateHome");
	}
	
	/**
	 * Replaces boardtbl with one row per cell of the current grid, storing the type name from
	 * toString, and stores _remainingTime as this level's timer. An 8 by 12 grid writes 96 rows. A
	 * failed insert is logged and the loop continues.
	 */
	private void saveBoard(){

		System.out.println(" Save lv "+_level);
		try {
			dbHandler.execSQL( " DELETE FROM boardtbl  ");
			System.out.println(" savebarf DELETE");
			dbHandler.execSQL( " UPDATE   scoretbl SET timer='"+_remainingTime+"' WHERE level='"+_level+"'  ");
		} catch (SQLiteGdxException e1) {
			e1.printStackTrace();
		}		
		for (int x = 0; x < game_rows; x++) {
			for (int y = 0; y < game_cols; y++) {

				Square sq =_board.getSquare(x, y);

				try {
					dbHandler.execSQL( " INSERT into boardtbl  ('level','x','y','t')  VALUES "
							+"('"+_level+"','"+x+"','"+y+"','"+sq.getType().toString()+"') ");
					
				} catch (SQLiteGdxException e) {
					e.printStackTrace();
				}
			}

		}
	}
	/**
	 * When searchHint returns false and tiles remain, it marks _biroi and calls swapItem.
	 */
	private void showHint(){
		_biroi=false;
		if(!_checker.searchHint() && itemList.size()>0){
			_biroi=true;
			_checker.swapItem();
		}
	}

	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Acts only if two picks are pending. touchDown judges and clears them, so the lift that
		// ends a matching tap leaves its line drawn.
		if (button != Buttons.LEFT) return false;
        _mousePos.x = screenX;
        _mousePos.y = screenY;	            
        _parent.getCamera().unproject(_mousePos);
        if (selcol.size() == 2) checkClickedSquare();
		return false;
	}
	
	/**
	 * Clears the previous path, then, if two picks are pending, compares their types. Equal types
	 * are passed to Checker.checkCondition, which fills line_point. On success, both cells are
	 * deleted, the path is added before scoring so createFloatingScores counts its lines, and the
	 * slide starts. The picks are cleared whenever two were pending. Returns whether a match was
	 * made.
	 */
	private boolean checkClickedSquare()
	{      
		_checked=false;
		try{
			// _drawline is null until a game-start method creates it, and the NullPointerException
			// it would raise here is swallowed.
			_drawline.lines.clear();
		}catch (NullPointerException e) {
			
		}
		       
        if(selcol.size()==2){
        	_checked=false;
			Square.Type type1 = _board.getSquare(sel1.x,sel1.y).getType();
			Square.Type type2 = _board.getSquare(sel2.x,sel2.y).getType();
			if(type1.equals(type2)){
				ArrayList<Vector2> line_point = new ArrayList<Vector2>();
				if(_checker.checkCondition(sel1.x, sel1.y, sel2.x, sel2.y, line_point)){					
					_checked=true;	
					_board.del (sel1.x, sel1.y);
					_board.del(sel2.x, sel2.y);			
					_drawline.addLine(sel1.x, sel1.y, sel2.x, sel2.y,line_point);
					playMatchSound();	
					createFloatingScores();
					_state =State.Eat;	
					
					moveGems(sel1,sel2);
				}else{
					_state =State.Wait;	
					 _checked = false;
				}
			}else {
				_checked = false;   
			}		
			selcol.clear();
        }else{ _checked = false; }
        return _checked;
	}
	
	/**
	 * Board.move prepares the shifts, and _domove makes update run the 0.4 s slide and then call
	 * finishMove.
	 */
	private void moveGems(Coord sel1, Coord sel2)
	{
		_board.move(sel1, sel2);
		_domove = true;
	}
	
    /**
     * A copy of Color.WHITE, so changing its alpha does not alter the shared constant.
     */
    private Color _imgColor = Color.WHITE.cpy();

	/**
	 * Maps a tile type to its themed region. Any type without a case, such as sqEmpty, gives null,
	 * and render skips cells with null images.
	 */
	private TextureRegion getImage(Square.Type type) {
		TextureRegion img=null;
		switch (type) {
        case item0:
			img= _item0;
			break;
        case item1:
			img= _item1;	
			break;
        case item2:
			img= _item2;	
			break;
        case item3:
			img= _item3;	
			break;
        case item4:
			img= _item4;		
			break;
        case item5:
			img= _item5;	
			break;
        case item6:
			img= _item6;	
			break;
        case item7:
			img= _item7;
			break;
        case item8:
			img= _item8;	
			break;
        case item9:
			img= _item9;
			break;
        case item10:
			img= _item10;
			break;
        case item11:
			img= _item11;
			break;
        case item12:
			img= _item12;
			break;
        case item13:
			img= _item13;
			break;
        case item14:
			img= _item14;
			break;
        case item15:
			img= _item15;
			break;
        case item16:
			img= _item16;
			break;
        case item17:
			img= _item17;
			break;
        case item18:
			img= _item18;	
			break;
        case item19:
			img= _item19;	
			break;
        case item20:
			img= _item20;	
			break;
        case item21:
			img= _item21;	
			break;
        case item22:
			img= _item22;	
			break;
        case item23:
			img= _item23;	
			break;
        case item24:
			img= _item24;			
			break;
		default:
			break;	
		}
		return img;
	}

	
	/**
	 * Wipes both tables and seeds level 1 with zero points, then reloads assets and builds a fresh
	 * level-1 board with a full clock. The insert sits inside the outer try, so it runs only if
	 * both deletes succeed.
	 */
	private void newGame() {

		try {	
			dbHandler.execSQL( " DELETE FROM scoretbl  ");
			System.out.println(" newGame DELETE");
			dbHandler.execSQL( " DELETE FROM boardtbl  ");
		try {
			dbHandler.execSQL( "INSERT INTO scoretbl ('level','point') VALUES ('1','0')");
		} catch (SQLiteGdxException e) {
			e.printStackTrace();
		}
		} catch (SQLiteGdxException e1) {
			e1.printStackTrace();
		}
		
		setting();
		_points = 0;
		_level=1;
		_board._contGame=false;
		_board.generate(_level);
		_drawline = new DrawLine(_board);
		_config.setLevel(_level);
		setup();
		_remainingTime = _config.get_remainingTime();
		_checker = new Checker(_board, this);
		_state =State.Loading;
	}
	
	/**
	 * Restores the highest level and the points summed over all levels from scoretbl. It then sets
	 * the level in Config and generates the board with _contGame set to true first, unlike
	 * newGame.
	 */
	private void contGame() {
		setting();
		_points = 0;
		_level=1;
		DatabaseCursor cursor =null;
		try {
			cursor = dbHandler.rawQuery( "SELECT MAX(level), SUM(point), timer FROM scoretbl ");
		} catch (SQLiteGdxException e) {
			e.printStackTrace(); 
		}
		// The default time applies only if the query yields no row. A level whose timer was never
		// saved gets that level's full time.
		_remainingTime = _config.get_remainingTime();
		// The loop keeps the values of the last row read.
		while (cursor.next()) {
			_level = cursor.getInt(0);
			_points = cursor.getInt(1);
			_config.setLevel(_level);
			_remainingTime = cursor.getString(2) == null ? _config.get_remainingTime() : cursor.getFloat(2);
		}
		_config.setLevel(_level);
		setup();
		_board._contGame=true;
		_board.generate(_level);
		_drawline = new DrawLine(_board);
		_checker = new Checker(_board, this);
		_state =State.Loading;
	}
	
	/**
	 * Zeroes this level's points and reloads the level and total, so _points becomes the sum of
	 * earlier levels. For example, with 120 points on level 1 and 80 on level 2, a reset on level
	 * 2 gives 120. The board is rebuilt with a full clock.
	 */
	private void resetGame() {
		setting();
		_points = 0;
		DatabaseCursor cursor =null;
		try {
			dbHandler.execSQL("DELETE FROM boardtbl");
			System.out.println(" resetGame DELETE");
			dbHandler.execSQL( "UPDATE scoretbl SET point = 0 WHERE level='"+_level+"'");
			cursor = dbHandler.rawQuery( "SELECT MAX(level), SUM(point) FROM scoretbl ");
		} catch (SQLiteGdxException e) {
			e.printStackTrace();
		}
		while (cursor.next()) {
			_level = cursor.getInt(0);
			_points = cursor.getInt(1);
		}
		_board._contGame=false;
		_board.generate(_level);
		_config.setLevel(_level);
		setup();
		_drawline = new DrawLine(_board);
		_remainingTime = _config.get_remainingTime();
		_checker = new Checker(_board, this);
		_state =State.Loading;
	}
	
	
	/**
	 * Copies the grid geometry for the current level from Config, so it must run after
	 * _config.setLevel.
	 */
	private void setup() { 		
		X_START =_config.getXStart();
		Y_START = _config.getYStart();
		gemsInitial = new Vector2(X_START, Y_START);
		game_cols=_config.getColumns();		
		game_rows=_config.getRows(); 
		gem_w=_config.getGemWidth();
		gem_h=_config.getGemHeight();
	}
	/**
	 * Advances the level, adds a zero-point row for it and builds its board with a full clock. The
	 * NextLV state makes update start the drop-in on its next call.
	 */
	private void nextGame() {
		
		_level++;
		setting();

		try {
			dbHandler.execSQL( "INSERT INTO scoretbl ('level','point') VALUES ('"+_level+"','0')");
		} catch (SQLiteGdxException e) {
			e.printStackTrace();
		}		
		_config.setLevel(_level);
		setup();
		_drawline.lines.clear();
		_board._contGame=false;
		_board.generate(_level);
		_drawline = new DrawLine(_board);
		_remainingTime = _config.get_remainingTime();
		_checker = new Checker(_board, this);
		_state =State.NextLV;
	}

	
	/**
	 * Fetches sounds, the skin, the atlas and language strings from the asset manager, relabels
	 * the buttons and loads every themed tile region. It flips each region vertically, matching
	 * the flipped fonts, and resets all animation timers to their starting values of 1 s for the
	 * drop-in and 0.4 s for the slide.
	 */
	private void setting() {
        skin = _parent.getAssetManager().get("data/main.json", Skin.class);
        atlas = _parent.getAssetManager().get("data/main.atlas", TextureAtlas.class);
		_match1SFX = _parent.getAssetManager().get("sound/match1.ogg",Sound.class);
		_failSFX = _parent.getAssetManager().get("sound/miss.mp3", Sound.class);
		_winnerSFX = _parent.getAssetManager().get("sound/winner.mp3", Music.class);
		_loseSFX = _parent.getAssetManager().get("sound/loser.mp3", Music.class);
		
		_parent.getAssetManager().load("data/buttonBackground.png", Texture.class);
		_parent.getAssetManager().load("data/buttonBackgroundPressed.png", Texture.class);

       _lang = _parent.getAssetManager().get(_parent._lang, Language.class);
		
		_hintButton.setText(_lang.hint);
		_exitButton.setText(_lang.exit);
		_exit2Button.setText(_lang.exit);
		_resetButton.setText(_lang.reset);
		_nextButton.setText(_lang.next);
		
		_imgScoreBackground=new TextureRegion(atlas.findRegion("bgscore"));
		_imgBoard=new TextureRegion(atlas.findRegion("board_pikachu"));
		_imgBoard.flip(false, true);
		_imgScoreBackground.flip(false, true);
		_imgBoard_finish=new TextureRegion(atlas.findRegion("board_pikachu_finish"));
		_imgBoard_finish.flip(false, true);
		_buttonbg = new TextureRegion(_parent.getAssetManager().get("data/buttonBackground.png", Texture.class));
		_buttonbg_clicked = new TextureRegion(_parent.getAssetManager().get("data/buttonBackgroundPressed.png",Texture.class));
		_buttonbg.flip(false, true);
		_buttonbg_clicked.flip(false, true);
		_hintButton.setBackground(_buttonbg);		
		_resetButton.setBackground(_buttonbg);
		_exitButton.setBackground(_buttonbg);
		_hintButton.setBackgroundClicked(_buttonbg_clicked);
		_resetButton.setBackgroundClicked(_buttonbg_clicked);
		_exitButton.setBackgroundClicked(_buttonbg_clicked);	
		
		_nextButton.setBackground(_buttonbg);
		_exit2Button.setBackground(_buttonbg);
		_nextButton.setBackgroundClicked(_buttonbg_clicked);
		_exit2Button.setBackgroundClicked(_buttonbg_clicked);
		
		_imgSelector=new TextureRegion(atlas.findRegion("selector"));
		_theme="";
			try {
				 // Only rows with isused=1 and theme>0 count. With several rows, the last one read
				 // wins, and with none, _theme stays empty so the base region names are used. If
				 // the first column is 2, the first tile region becomes "item0.2".
				 DatabaseCursor cursor = dbHandler.rawQuery( "SELECT *  FROM setting WHERE isused=1 AND theme > 0");
				 while (cursor.next()) {
					 _theme="."+Integer.toString(cursor.getInt(0));
				 }
				} catch (SQLiteGdxException e) {
					e.printStackTrace();
				}	

		_item0=new TextureRegion(atlas.findRegion("item0"+_theme));
		_item1=new TextureRegion(atlas.findRegion("item1"+_theme));
		_item2=new TextureRegion(atlas.findRegion("item2"+_theme));
		_item3=new TextureRegion(atlas.findRegion("item3"+_theme));
		_item4=new TextureRegion(atlas.findRegion("item4"+_theme));
		_item5=new TextureRegion(atlas.findRegion("item5"+_theme));
		_item6=new TextureRegion(atlas.findRegion("item6"+_theme));
		_item7=new TextureRegion(atlas.findRegion("item7"+_theme));
		_item8=new TextureRegion(atlas.findRegion("item8"+_theme));
		_item9=new TextureRegion(atlas.findRegion("item9"+_theme));
		_item10=new TextureRegion(atlas.findRegion("item10"+_theme));
		_item11=new TextureRegion(atlas.findRegion("item11"+_theme));
		_item12=new TextureRegion(atlas.findRegion("item12"+_theme));
		_item13=new TextureRegion(atlas.findRegion("item13"+_theme));
		_item14=new TextureRegion(atlas.findRegion("item14"+_theme));
		_item15=new TextureRegion(atlas.findRegion("item15"+_theme));
		_item16=new TextureRegion(atlas.findRegion("item16"+_theme));
		_item17=new TextureRegion(atlas.findRegion("item17"+_theme));
		_item18=new TextureRegion(atlas.findRegion("item18"+_theme));
		_item19=new TextureRegion(atlas.findRegion("item19"+_theme));
		_item20=new TextureRegion(atlas.findRegion("item20"+_theme));
		_item21=new TextureRegion(atlas.findRegion("item21"+_theme));
		_item22=new TextureRegion(atlas.findRegion("item22"+_theme));
		_item23=new TextureRegion(atlas.findRegion("item23"+_theme));
		_item24=new TextureRegion(atlas.findRegion("item24"+_theme));
		
		_itembg=new TextureRegion(atlas.findRegion("itembg"+_theme));

		_item0.flip(false, true);
		_item1.flip(false, true);
		_item2.flip(false, true);
		_item3.flip(false, true);
		_item4.flip(false, true);
		_item5.flip(false, true);
		_item6.flip(false, true);
		_item7.flip(false, true);
		_item8.flip(false, true);
		_item9.flip(false, true);
		_item10.flip(false, true);
		_item11.flip(false, true);
		_item12.flip(false, true);
		_item13.flip(false, true);
		_item14.flip(false, true);
		_item15.flip(false, true);
		_item16.flip(false, true);
		_item17.flip(false, true);
		_item18.flip(false, true);
		_item19.flip(false, true);
		_item20.flip(false, true);
		_item21.flip(false, true);
		_item22.flip(false, true);
		_item23.flip(false, true);
		_item24.flip(false, true);
		
		_imgSelector.flip(false, true);

		_animTime=0;
		_animTotalTime=0; 
		_animTotalInitTime=1;
		_animTotalInitTime_move=0.4;
		_animTimeF=0;
		_animTimeF_move=0;
		_domove = false;
	}

	/**
	 * Strict bounds, so the outer edges count as outside. With origin x 100, 60 px cells and 8
	 * rows, x must be above 100 and below 580.
	 */
	private boolean overGem(int mX, int mY) {
		return (mX > gemsInitial.x && mX < gemsInitial.x + gem_w * game_rows) && (mY > gemsInitial.y && mY < gemsInitial.y + gem_h  * game_cols);
	}
	
	/**
	 * Integer division truncates toward zero, so a point less than one cell left of or above the
	 * origin maps to index 0 rather than -1. The shared _coord is returned.
	 */
	private Coord getCoord(int mX, int mY) {
		_coord.x = ( mX - (int)gemsInitial.x) / gem_w;
		_coord.y = ( mY - (int)gemsInitial.y) / gem_h;
		
		return _coord;
	}

	/**
	 * Top-left pixel of a cell. A new vector is created on each call, so callers may keep it.
	 */
	private Vector2 deCoord(int x, int y) {
		Vector2 deCoord = new Vector2();
		deCoord.y = gem_h * y + gemsInitial.y;
		deCoord.x = gem_w * x + gemsInitial.x;

		return deCoord;
	}
	
	/**
	 * Returns finished star effects to the pool. After each removal it steps the index and count
	 * back, so the element shifted into the freed slot is still checked.
	 */
	private void removeEndedParticles () {
		int numParticles = _effects.size;
		for (int i = 0; i < numParticles; i++) {
			ParticleEffectPool.PooledEffect effect = _effects.get(i);
			if (effect.isComplete()) {
				_effectPool.free(effect);
				_effects.removeIndex(i);
				i--;
				numParticles--;
			}
		}		
	}
	
	/**
	 * Drops finished floating scores, using the same index adjustment after each removal.
	 */
	private void removeEndedFloatingScores () {
		int numScores = _floatingScores.size;
		for (int i = 0; i < numScores; i++) {
			if (_floatingScores.get(i).isFinished()) {
				_floatingScores.removeIndex(i);
				i--;
				numScores--;
			}
		}		
	}
	
	/**
	 * Compares elements with equals and hashCode, so two taps on one cell give equal strings and
	 * leave one pick. For example, ["280:160","280:160"] becomes ["280:160"] and ["a","b","a"]
	 * becomes ["a","b"].
	 */
	public static <T> void removeDuplicates(ArrayList<T> list) 
	{ 
	    // Keep the first occurrence of each element, compacting the list in place
	    int size = list.size();
	    int out = 0;
	    Set<T> encountered = new HashSet<T>();
	    for (int in = 0; in < size; in++) { 
	        T element = list.get(in);
	        if (encountered.add(element)) { 
	            list.set(out, element);
	            out++;
	        } 
	    } 
	    // Removes the leftover tail from the end, so no remaining elements are shifted.
	    while (out < size) {
	        size--;
	        list.remove(size);
	    }
	} 
	
	/**
	 * Takes the two hinted cells from the first two points, builds a sprite for each from its type
	 * name plus the theme, placed and sized over the cell, and turns on the hint animation. The
	 * hint costs clock time unless showHint swapped items.
	 */
	public void sethint(ArrayList<Vector2> return_point) {
		int x1 = (int) return_point.get(0).x;
		int y1 = (int) return_point.get(0).y;
		int x2 = (int) return_point.get(1).x;
		int y2 = (int) return_point.get(1).y;


		
		sp_img1 = atlas.createSprite(_board.getSquare(x1, y1).getType().toString()+_theme);
		sp_img1.setBounds(deCoord(x1, y1).x, deCoord(x1, y1).y,_config.getGemWidth(), _config.getGemHeight());
		sp_img1.flip(false, true);
		sp_img2 = atlas.createSprite(_board.getSquare(x2, y2).getType().toString()+_theme);
		sp_img2.setBounds(deCoord(x2, y2).x, deCoord(x2, y2).y,_config.getGemWidth(), _config.getGemHeight());
		sp_img2.flip(false, true);
		anihint=true;
		if(!_biroi)
			_remainingTime -=_config.get_hintTime();
	}

	/**
	 * Runs only while anihint holds. Each call kills every tween on the parent's manager, draws
	 * both sprites, and starts new 4 s rotations toward 360 degrees from their current angles. It
	 * then advances the manager by one frame delta.
	 */
	@Override
	public void startTweenEffect() {
		SpriteBatch batch_e = _parent.getSpriteBatch_e();
		if(anihint){
			_parent.getTween().killAll();
			sp_img1.draw(batch_e);
			Tween.to(sp_img1, SpriteAccessor.ROTATION, 4f).target(360f).ease(TweenEquations.easeOutCirc).setCallback(endHintEffect).setCallbackTriggers(TweenCallback.BEGIN).start(_parent.getTween());
			sp_img2.draw(batch_e);
			Tween.to(sp_img2, SpriteAccessor.ROTATION, 4f).target(360f).ease(TweenEquations.easeOutCirc).setCallback(endHintEffect).setCallbackTriggers(TweenCallback.BEGIN).start(_parent.getTween());
			_parent.getTween().update(Gdx.graphics.getDeltaTime());
		}			
	}
	public Config getConfig() {
		return _config;
	}

}
