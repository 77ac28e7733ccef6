/*
 * Runs the libGDX game loop for a tile-matching game. create queues assets, builds a y-down camera
 * and a stage, registers tween accessors and a name-to-state map, then requests the home state.
 * Each frame, render clears the screen and draws the current state in three passes: sprites,
 * lines, then tween effects. It then advances tweens and the stage, and only afterwards applies a
 * requested state switch, so changeState never swaps states mid-frame. resize computes the
 * letterboxed viewport that render applies, and setLanguage must run before create because create
 * queues the file it picks.
 */
package com.dream.game.pikachu;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.HashMap;

public class GamePikachu extends Game {
	
	// ------------------------------------------------------------------------
	// Public & Protected Attributes
	// ------------------------------------------------------------------------
	
	// Public Attributes
	public String	_lang;
	/**
	 * Platform hooks handed in by the constructor and exposed publicly to code holding the game.
	 */
	public ExternalCall	excall;
	
	// Protected Attributes
	protected	OrthographicCamera	_camera	= null;
	/**
	 * Letterboxed screen area in pixels; null until resize runs, and render reads it every frame,
	 * so resize must come first.
	 */
	protected	Rectangle			_viewport	= null;
	
	public int				VIRTUAL_WIDTH	= 1280;
	public int				VIRTUAL_HEIGHT= 720;
	/**
	 * Approximates 1280/720 (1.7777...); an exact 16:9 window compares as slightly wider and takes
	 * the first branch in resize, with zero crop.
	 */
	public float			ASPECT_RATIO	= 1.7777f;
	
	// ------------------------------------------------------------------------
	// Private Attributes
	// ------------------------------------------------------------------------
	
	private	SpriteBatch				_batch_e;
	private	TweenManager			_tweenmanager;
	private	Stage					_stage;
	
	/**
	 * Filled once in create; changeState resolves names against these keys.
	 */
	private HashMap<String,State>	_states			= null;
	private State					_currentState	= null;
	/**
	 * Set by changeState and applied at the end of render; null when no switch is pending.
	 */
	private State					_nextState		= null;
	/**
	 * State left at the last switch, held until the unloading step of a later frame releases it.
	 */
	private State					_oldState		= null;
	
	private	SpriteBatch				_batch;
	private	Logger					_logger			= null;
	private	AssetManager			_assetManager;
	ShapeRenderer					_shapeRenderer;
	
	int level;
	// ------------------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------------------
	public GamePikachu(ExternalCall _excall) {
		super();
		excall = _excall;
	}
	
	// ------------------------------------------------------------------------
	// Public Methods
	// ------------------------------------------------------------------------
	
	// Inherited from Game
	@Override
	public void create() {
		
		_batch				= new SpriteBatch();	
		_batch_e			= new SpriteBatch();
		
		_logger				= new Logger("Pikchu");
		
		_assetManager		= new AssetManager();
		_shapeRenderer		= new ShapeRenderer();
		
		_assetManager.load("data/main.json",		Skin.class);
		_assetManager.load("data/main.atlas",		TextureAtlas.class);
		_assetManager.load("sound/match1.ogg",		Sound.class);
		_assetManager.load("sound/match2.ogg",		Sound.class);
		_assetManager.load("sound/match3.ogg",		Sound.class);
		_assetManager.load("sound/select.ogg",		Sound.class);
		_assetManager.load("sound/miss.mp3",		Sound.class);
		_assetManager.load("sound/loser.mp3",		Music.class);
		_assetManager.load("sound/winner.mp3",		Music.class);
		_assetManager.load("sound/music1.ogg",		Music.class);
		
		_assetManager.setLoader(Language.class, new LanguageLoader(new InternalFileHandleResolver()));
		// _lang must already hold a path from setLanguage; the loader registered just above is
		// what parses it into a Language.
		_assetManager.load(_lang, Language.class);
		
		_camera					= new OrthographicCamera(VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
		// Makes y grow downward from the top-left corner of the 1280x720 space.
		_camera.setToOrtho(true, VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
		
		
		_states				= new HashMap<String, State>();
		
		_tweenmanager = new TweenManager();
		// Registration is static in the tween engine, so every tween on these classes uses these
		// accessors.
		Tween.registerAccessor(ItemPikachu.class, new ItemPikachuAccessor());
		Tween.registerAccessor(Actor.class , new ActorAccessor());
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());
		
		
		 _stage = new Stage(new StretchViewport(VIRTUAL_WIDTH, VIRTUAL_HEIGHT));
		
		// Two instances of the same state class differ only by flags: one starts a new game and
		// the other continues one.
		StateGame stategame			= new StateGame(this); 
		StateGame stategamenew		= new StateGame(this); 
		stategamenew.newgame	= true;
		stategame.contgame	= true;
		StateHome statehome		= new StateHome(this); 
		
		_states.put("StateGameNew",	stategamenew);
		_states.put("StateGame",	stategame);
		_states.put("StateHome",	statehome);
		// Only queues the home state; it loads and resumes at the end of the first render.
		changeState("StateHome"); 
		
	}

	@Override
	public void dispose() {
		_assetManager.dispose();
		_batch.dispose();
		_batch_e.dispose();
		_shapeRenderer.dispose();
		_stage.dispose();
	}
	
	@Override
	public void pause() {
	}
	
	@Override
	public void render() {
		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		_camera.update();
		
		// Limits drawing to the letterboxed area from resize; the clear above is not limited by
		// the viewport.
		Gdx.gl.glViewport
		(
				(int)_viewport.x, (int)_viewport.y,
				(int)_viewport.width,
				(int)_viewport.height
				);
		
		_batch.begin();
		_batch.setProjectionMatrix(_camera.combined);
		{
			if (_currentState != null) {
				// The state advances by frame time and then draws, both between begin and end, so
				// its render can draw straight to _batch.
				_currentState.update(Gdx.graphics.getDeltaTime());
				_currentState.render();
			}
		}
		_batch.end();
		
		_shapeRenderer.begin(ShapeType.Line);
		_shapeRenderer.setProjectionMatrix(_camera.combined);
		{
			if (_currentState != null) {
				_currentState.drawline();
			}
		}
		_shapeRenderer.end();
		
		// Divides by zoom so lines keep the same on-screen thickness; as this runs after the shape
		// pass, it applies to the next frame's lines.
		Gdx.gl20.glLineWidth(3/_camera.zoom);
		
		
		_batch_e.begin();
		_batch_e.setProjectionMatrix(_camera.combined);
		{
			if (_currentState != null) {
				_currentState.startTweenEffect();
			}
		}
		_batch_e.end();
		
		_tweenmanager.update(Gdx.graphics.getDeltaTime());
		
		_stage.act();
		_stage.draw();

		// Unloading runs before the switch, so a state left in this frame is unloaded at the end
		// of the next frame.
		performPendingAssetsUnloading();
		performPendingStateChange();
		
	}
	

	@Override
	public void resize(int width, int height) {
		_logger.info("Resizing to: " + width + "x" + height );
		
	    // Fits the 1280x720 design into the window at the largest uniform scale and centres it.
	    // Example 2560x1080: ratio 2.37 exceeds ASPECT_RATIO, scale = 1080/720 = 1.5, crop.x =
	    // (2560 - 1920)/2 = 320, viewport (320, 0, 1920, 1080). A 1080x1920 window takes the
	    // second branch: scale 0.84375, height 607.5, crop.y 656.25.
	    float w		= width;
	    float h		= height;
	    float ratio	= w/h;
	    Vector2 crop 	= new Vector2(0, 0);
	    float scale;
	    
		if (ratio > ASPECT_RATIO) {
			scale	= h / VIRTUAL_HEIGHT;
			crop.x	= (w-(VIRTUAL_WIDTH * scale))/2f;
		}
		else
		if (ratio < ASPECT_RATIO) {
			scale	= w / VIRTUAL_WIDTH;
			crop.y	= (h-(VIRTUAL_HEIGHT * scale))/2f;
		}
		else {
			scale	= w / VIRTUAL_WIDTH;
		}
		
		w = VIRTUAL_WIDTH * scale;
		h = VIRTUAL_HEIGHT * scale;
		_viewport = new Rectangle(crop.x, crop.y, w, h);	
		
	}
	
	public SpriteBatch getSpriteBatch() {
		return _batch;
	}
	
	public AssetManager getAssetManager() {
		// Blocks until every queued asset is loaded, so update then reports completion and the
		// manager is returned; failed loads surface as exceptions from finishLoading.
		_assetManager.finishLoading();
		return _assetManager.update() ? _assetManager : null;
	}
	
	public OrthographicCamera getCamera() {
		return _camera;
	}
	
	private void performPendingStateChange() {
		if (_nextState != null) {
			if (_currentState != null ) {
				_currentState.pause();
			}
			
			// Detaches the leaving state's input handling; processors set by the new state's load
			// or resume come after this and stay in place.
			Gdx.input.setInputProcessor(null);
			
			// load runs before resume so the state's resources exist when it resumes.
			_oldState		= _currentState;
			_currentState	= _nextState;
			_currentState.load();
			_nextState		= null;
			_currentState.resume();
			
			// Routes the Android back key to the game instead of letting it close the activity.
			Gdx.input.setCatchBackKey(true);
		}
	}
	
	private void performPendingAssetsUnloading() {
		// Skips unloading when the switch reselected the same state, so the running state keeps
		// its resources.
		if (_oldState != null && _oldState != _currentState) {
			_oldState.unload();
			_oldState = null;
		}
	}
	
	public boolean changeState(String stateName) {
		// StateQuit only asks the app to exit. It is not a key in _states, so _nextState becomes
		// null and false is returned. Any failed lookup likewise overwrites an earlier pending
		// request.
		if (stateName.equals("StateQuit")) {
			Gdx.app.exit();
		}
		
		_nextState = _states.get(stateName);
		
		return (_nextState != null);
	}
	public Stage getStage(){
		return _stage;
	}
	public TweenManager getTween(){
		return _tweenmanager;
	}
	public SpriteBatch getSpriteBatch_e() {
		return _batch_e;
	}

	public void setLevel(int _level) {
		this.level = _level;
	}
	
	public State getcurrentState(){
		return _currentState;
	}

	public void setLanguage(String lang) {
		// Only the exact code "vi" picks the Vietnamese file; any other value falls back to
		// English, and a null argument throws.
		if(lang.equals("vi")){
				_lang = "data/lang_vn.json";
			}else {
				_lang = "data/lang_en.json";
			}
	}
	
}
