/*
 * Base of the game tests under Robolectric: before each test GameDriver launches a fresh game. The
 * helpers turn button texts and cell indices into taps, find pairs with Checker, read private
 * fields by reflection and read single values from the game's SQLite database.
 */
package com.dream.game.pikachu;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launches the game through the device driver before each test; helpers to tap and to look. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	GameDriver driver;

	@Before
	public void launch() {
		driver = GameDriver.launch();
	}

	State current() {
		return driver.game().getcurrentState();
	}

	StateGame game() {
		return (StateGame) current();
	}

	/** Taps the menu button (or any text button) with the given text on the stage. */
	void tapButton(String text) {
		tapActor(find(driver.game().getStage().getRoot(), text));
	}

	void tapActor(Actor actor) {
		// The actor's centre, moved from its own coordinates to the stage's and then to screen
		// coordinates for the tap.
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		driver.game().getStage().stageToScreenCoordinates(point);
		driver.tap(point.x, point.y);
	}

	/**
	 * Searches depth-first from the given actor; the first TextButton or Label whose text equals
	 * the given one wins, and the result is null when none does.
	 */
	static Actor find(Actor actor, String text) {
		if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)
				|| actor instanceof Label && ((Label) actor).getText().toString().equals(text)) {
			return actor;
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				Actor found = find(child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the home menu's New game and lets the board drop in. */
	StateGame newGame() {
		tapButton("New game");
		driver.play(1.2);
		return game();
	}

	/** Taps the centre of a board cell. */
	void tapCell(int i, int j) {
		Config config = game().getConfig();
		// Taps 40 pixels in from the cell's corner on each axis, e.g. cell (2, 1) at XStart + 2 *
		// gemWidth + 40.
		driver.tap(config.getXStart() + config.getGemWidth() * i + 40, config.getYStart() + config.getGemHeight() * j + 40);
	}

	/**
	 * Fixed tap points of the in-game Hint, Reset and Exit buttons and of the overlay's Next and
	 * second Exit.
	 */
	static final float[] HINT = {695, 45}, RESET = {855, 45}, EXIT = {1015, 45}, NEXT = {535, 425}, EXIT2 = {735, 425};

	void tap(float[] point) {
		driver.tap(point[0], point[1]);
	}

	Board board() {
		// The board is a static field of StateGame, shared by whichever game is current.
		return StateGame._board;
	}

	/** Two shown cells of one type that the game's Checker joins (or, with joined false, does not). */
	int[] pair(boolean joined) {
		Board board = board();
		Checker checker = new Checker(board, game());
		// Walks all cells a < b by flat index, row a / cols and column a % cols: with 6 columns, a
		// = 13 is (2, 1). The first pair found wins; null when none matches.
		for (int a = 0; a < board.game_rows * board.game_cols; a++) {
			for (int b = a + 1; b < board.game_rows * board.game_cols; b++) {
				int[] cells = {a / board.game_cols, a % board.game_cols, b / board.game_cols, b % board.game_cols};
				Square.Type type = board.getSquare(cells[0], cells[1]).getType();
				if (type != Square.Type.sqEmpty && type == board.getSquare(cells[2], cells[3]).getType()
						&& checker.checkCondition(cells[0], cells[1], cells[2], cells[3], new ArrayList<Vector2>()) == joined) {
					return cells;
				}
			}
		}
		return null;
	}

	int shown() {
		return board().getItemList().size();
	}

	double number(String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(driver.activity.getDatabasePath(Config.DATABASE_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		try {
			// stringForQuery returns the first column of the first row; parsing it as a double
			// lets counts, scores and timers compare alike.
			return Double.parseDouble(DatabaseUtils.stringForQuery(db, sql, null));
		} finally {
			db.close();
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object target, String name) {
		try {
			// Looks only at fields declared on the object's own class, and a missing name fails
			// the test through AssertionError; the caller's target type picks T, so int points =
			// field(game, "_points") unboxes.
			Field field = target.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
