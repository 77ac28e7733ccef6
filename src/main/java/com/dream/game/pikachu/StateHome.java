/*
 * Shows the game's home menu and keeps its small SQLite store ready. The constructor opens the
 * database through the gdx-sql factory, makes sure the board and setting tables exist, and seeds
 * three theme rows when setting is empty. load() builds the menu on the parent's shared stage with
 * a fade-in and wires each button to start a new game, continue, pick a theme, clear saved data or
 * exit. The dbHandler field is the state shared by the constructor, the click listeners and
 * clearDB. clearDB replaces it, and listeners read the field when clicked, so they use whichever
 * handle is current.
 */
package com.dream.game.pikachu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.sql.Database;
import com.badlogic.gdx.sql.DatabaseCursor;
import com.badlogic.gdx.sql.DatabaseFactory;
import com.badlogic.gdx.sql.SQLiteGdxException;

public class StateHome extends State {
	
	private Stage _stage;
	private Skin skin;
	private TextureAtlas atlas;
	
	/**
	 * Package-private and reassigned by clearDB, so any code holding this field should read it
	 * again rather than keep an old reference.
	 */
	Database dbHandler;
	private Language lang;

	private int sel_them;

	public StateHome(GamePikachu game) {
		super(game);
		
		Gdx.app.log("DatabaseTest", "creation started");
		
		dbHandler = DatabaseFactory.getNewDatabase(Config.DATABASE_NAME,
				Config.DATABASE_VERSION, Config.DATABASE_CREATE, null);
		// setupDatabase prepares the helper from the name, version and create statement and is
		// called before openOrCreateDatabase, matching the order clearDB repeats.
		dbHandler.setupDatabase();
		
		try {
			dbHandler.openOrCreateDatabase();
			// "if not exists" lets these statements run on every construction without failing when
			// the tables are already there; setting keeps one row per theme, with isused 1 marking
			// the chosen one.
			dbHandler.execSQL("CREATE TABLE  if not exists boardtbl(level  INTEGER, x  INTEGER, y  INTEGER, t TEXT ); ");
			dbHandler.execSQL(" CREATE TABLE  if not exists setting(theme  INTEGER, isused INTEGER); ");
		} catch (SQLiteGdxException e) {
			e.printStackTrace();
		}
		
		DatabaseCursor cursor = null;
		boolean hasSettings = false;
        try {
             // The rows themselves are not used; the loop below only sets hasSettings once at
             // least one row comes back.
             cursor = dbHandler.rawQuery("SELECT *  FROM setting ");
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
        while (cursor.next()){
            hasSettings = true;
        }
        
        // first run: seed the theme rows, theme 0 selected
        if(hasSettings==false)
        	try {
        		 // Themes 0, 1 and 2 are inserted, with only theme 0 flagged as used.
        		 dbHandler.execSQL("INSERT INTO setting ('theme','isused') VALUES ('0','1') ");
        		 dbHandler.execSQL("INSERT INTO setting ('theme','isused') VALUES ('1','0') ");
        		 dbHandler.execSQL("INSERT INTO setting ('theme','isused') VALUES ('2','0') ");
    		} catch (SQLiteGdxException e) {
    			e.printStackTrace();
    		}
        
	}

	@Override
	public void load() {
		// The stage belongs to the parent and becomes the input processor so touches reach these
		// buttons; catching the back key keeps the platform from handling BACK itself, leaving it
		// to render.
		_stage = _parent.getStage();
		Gdx.input.setInputProcessor(_stage);
		Gdx.input.setCatchBackKey(true);
		skin   = _parent.getAssetManager().get("data/main.json", Skin.class);
		atlas = _parent.getAssetManager().get("data/main.atlas",TextureAtlas.class);
		lang = _parent.getAssetManager().get(_parent._lang,Language.class);
		
		TextureRegion bg = new TextureRegion(atlas.findRegion("board_home"));
		Image bgimg = new Image(bg);

		
		// The first action drops the stage alpha to 0 at once, and the second waits 0.1 s and then
		// fades it in over 1 s, so the whole menu appears gradually.
		_stage.addAction(Actions.sequence(Actions.alpha(0)));
		_stage.addAction(Actions.sequence(Actions.delay(0.1f), Actions.fadeIn(1.0f)));
		_stage.addActor(bgimg);
		Table tbl = new Table(skin);
		// The table is centred at half the virtual width, 350 units below the virtual top.
		tbl.setPosition(_parent.VIRTUAL_WIDTH/2, _parent.VIRTUAL_HEIGHT-350 );
		
        Label lb_version = new Label( "Version: "+Config.version + " Email: "+Config.email, skin);
        // scaleBy adds to the current scale, so from the default 1, 1 it becomes 2, 0.
        lb_version.scaleBy(1, -1);
        tbl.row();
        tbl.add(lb_version).uniform();
        
        tbl.row();
        tbl.add().height(10);
        tbl.row();
        
        TextButton bt_playnew = new TextButton(lang.menu_newgame, skin, "btn_menu");
		// uniform() makes the menu cells share one size; each button is 310 by 70 with 6 units of
		// padding.
		tbl.add(bt_playnew).uniform().size(310, 70).pad(6);
        tbl.row();

        TextButton bt_play = new TextButton(lang.menu_contgame, skin, "btn_menu");
		tbl.add(bt_play).uniform().size(310, 70).pad(6);
        tbl.row();
        
        TextButton bt_theme  = new TextButton(lang.menu_theme,  skin, "btn_menu");
		tbl.add(bt_theme).uniform().size(310, 70).pad(6);
        tbl.row();
        
        TextButton bt_clear  = new TextButton(lang.menu_clear,  skin, "btn_menu");
		tbl.add(bt_clear).uniform().size(310, 70).pad(6);
        tbl.row();

        TextButton bt_exit = new TextButton(lang.menu_exit, skin, "btn_menu");
		tbl.add(bt_exit).uniform().size(310, 70).pad(6);

		
        
        // Each touch builds a fresh dialog and reassigns these three fields, so the inner
        // listeners act on the buttons of the dialog currently shown.
        bt_theme.addListener(new ClickListener() {
        	private ImageButton ch_theme0;
        	private ImageButton ch_theme1;
        	private ImageButton ch_theme2;       	
        	
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				Dialog dl = new Dialog("Theme", skin);
				TextButton thoat = new TextButton(lang.btn_close, skin);
				
				Table tbl  = new Table();
				
				tbl.row();
				ch_theme0 =  new ImageButton(skin, "btn_theme0");
				ch_theme1 =  new ImageButton(skin, "btn_theme1");
				ch_theme2 =  new ImageButton(skin, "btn_theme2");       	

				tbl.add(ch_theme0);
				tbl.add(ch_theme1);
				tbl.add(ch_theme2);
                

				
				
				DatabaseCursor cursor = null;
		        try {
		             cursor = dbHandler.rawQuery("SELECT *  FROM setting ");
		        } catch (SQLiteGdxException e) {
		            e.printStackTrace();
		        }
		        
		        // the selected theme is drawn opaque, the others half transparent
		        while (cursor.next()) {
		        	// Column 0 is the theme number and column 1 its isused flag.
		        	if(cursor.getInt(0)==0) {
		        		if(cursor.getInt(1)==1)
		        			ch_theme0.setColor(1f, 1f, 1f, 1);
		        		else ch_theme0.setColor(1f, 1f, 1f, 0.5f);
		        	}
		        	if(cursor.getInt(0)==1)
		        	{
		        		if(cursor.getInt(1)==1)
		        			ch_theme1.setColor(1f, 1f, 1f, 1);
		        		else ch_theme1.setColor(1f, 1f, 1f, 0.5f);
		        	}
		        	if(cursor.getInt(0)==2)
		        	{
		        		if(cursor.getInt(1)==1)
		        			ch_theme2.setColor(1f, 1f, 1f, 1);
		        		else ch_theme2.setColor(1f, 1f, 1f, 0.5f);
		        	}
		        }
				
				ch_theme0.addListener(new ClickListener(){
					public boolean touchDown (InputEvent event, float x, float y, int pointer, int button){
						// The colours change before the database write, so the display switches
						// even if the update fails.
						ch_theme0.setColor(1f, 1f, 1f, 1);
						ch_theme1.setColor(1f, 1f, 1f, 0.5f);
						ch_theme2.setColor(1f, 1f, 1f, 0.5f);						
						
						try{
							// Every row is reset to 0 first, then only theme 0 is flagged, which
							// unflags whichever theme was chosen before.
							dbHandler.execSQL("UPDATE setting SET 'isused'='0' ");
							dbHandler.execSQL("UPDATE setting SET 'isused'='1' WHERE theme='0' ");
						} catch (SQLiteGdxException e) {
							e.printStackTrace();
						}
						
						return super.touchDown(event, x, y, pointer, button);
					}
				});
				
				ch_theme1.addListener(new ClickListener(){
					public boolean touchDown (InputEvent event, float x, float y, int pointer, int button){
						ch_theme1.setColor(1f, 1f, 1f, 1);
						ch_theme0.setColor(1f, 1f, 1f, 0.5f);
						ch_theme2.setColor(1f, 1f, 1f, 0.5f);
						
						try{
							// Same reset-then-flag pattern as theme 0, for theme 1.
							dbHandler.execSQL("UPDATE setting SET 'isused'='0'");
							dbHandler.execSQL("UPDATE setting SET 'isused'='1' WHERE theme='1' ");
						} catch (SQLiteGdxException e) {
							e.printStackTrace();
						}
						return super.touchDown(event, x, y, pointer, button);
					}
				});
				
				ch_theme2.addListener(new ClickListener(){
					public boolean touchDown (InputEvent event, float x, float y, int pointer, int button){
						ch_theme2.setColor(1f, 1f, 1f, 1);
						ch_theme0.setColor(1f, 1f, 1f, 0.5f);
						ch_theme1.setColor(1f, 1f, 1f, 0.5f);
						
						try{
							// Same reset-then-flag pattern, for theme 2.
							dbHandler.execSQL("UPDATE setting SET 'isused'='0'");
							dbHandler.execSQL("UPDATE setting SET 'isused'='1' WHERE theme='2' ");
						} catch (SQLiteGdxException e) {
							e.printStackTrace();
						}
						return super.touchDown(event, x, y, pointer, button);
					}
				});
				
				
				
				dl.getButtonTable().row();
				dl.getButtonTable().add(tbl).center();
				dl.getButtonTable().row();
				dl.getButtonTable().add(thoat).center();
								
				// The fixed 600 by 200 size is set before centring; for an 800-wide stage, x =
				// (800 − 600) / 2 = 100.
				dl.setWidth(600);
				dl.setHeight(200);
				
				float _x	= (_stage.getWidth()   - dl.getWidth())  / 2;
				float _y	= (_stage.getHeight()  - dl.getHeight()) / 2;
				
				dl.setPosition(_x , _y);
					
				_stage.addActor(dl);
				
				thoat.addListener(new ClickListener(){
					@Override
					public boolean touchDown (InputEvent event, float x, float y, int pointer, int button){						
						// the dialog is the topmost actor on the stage
						int l = _stage.getActors().size;
						// This removes the last child of the stage root, which is the dialog only
						// while nothing has been added after it.
						_stage.getActors().get(l-1).remove();
						return super.touchDown(event, x, y, pointer, button);
					}
				});
				return super.touchDown(event, x, y, pointer, button);
			}
		});
        
        bt_playnew.addListener(new ClickListener(){
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button){
				// Clearing removes the menu's actors and actions from the shared stage before the
				// next state takes it over.
				_stage.clear();
				_parent.changeState("StateGameNew");
				return super.touchDown(event, x, y, pointer, button);
			}
		});
        
        bt_play.addListener(new ClickListener(){
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button){
				
				DatabaseCursor cursor = null;
		        try {
		             // LIMIT 1 is enough because only the presence of a row matters.
		             cursor = dbHandler.rawQuery("SELECT * FROM scoretbl LIMIT 1");
		        } catch (SQLiteGdxException e) {
		            e.printStackTrace();
		        }
				boolean hasSavedGame = false;
		        while (cursor.next()){
		            hasSavedGame = true;
		        }
		        
		        // continue only if a saved game exists, otherwise start a new one
		        if(hasSavedGame)
				{
		        	_stage.clear();
					// Both branches clear the stage first, so neither game state inherits the menu
					// actors.
					_parent.changeState("StateGame");
				}
				else 
				{
					_stage.clear();
					_parent.changeState("StateGameNew");
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
        
        bt_exit.addListener(new ClickListener(){
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button){
				Gdx.app.exit();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
        
        bt_clear.addListener(new ClickListener(){
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button){
				// Deletes the saved board and score data; the buttons stay on screen.
				clearDB();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
        
        // Touchable.enabled is the default for actors, so this keeps the exit button accepting
        // touches.
        bt_exit.setTouchable(Touchable.enabled);
        _stage.addActor(tbl);
		
	}
	
	/**
	 * The database is closed and reopened under the same name and version. Only game data is
	 * deleted; setting rows stay, so the chosen theme survives a clear.
	 */
	protected void clearDB() {
		// The old handle is closed before a new one with the same name, version and create
		// statement replaces the field.
		dbHandler.closeDatabase();
		dbHandler = DatabaseFactory.getNewDatabase(Config.DATABASE_NAME,
			Config.DATABASE_VERSION, Config.DATABASE_CREATE, null);
		dbHandler.setupDatabase();

		try {
			dbHandler.openOrCreateDatabase();
			// Both deletes share one try, so if deleting from scoretbl throws, boardtbl is left as
			// it was.
			dbHandler.execSQL("DELETE FROM scoretbl");
			dbHandler.execSQL("DELETE FROM boardtbl");
		} catch (SQLiteGdxException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void assignResources(){
		super.assignResources();			
	} 
	
	/**
	 * Nothing to advance per frame; the menu reacts only through its click listeners.
	 */
	@Override
	public void update (double deltaT){
		
	}

	@Override
	public void render() {
		// Polled every frame while this state renders; because load catches the back key, pressing
		// BACK on the menu ends the application here.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			Gdx.app.exit();
		}
	}
	
	@Override
	public void pause() {
		
	}
	
	@Override
	public void resume() {
	
	}

}
