/*
 * Plays the game end to end through GameTestBase: taps on cells and in-game buttons, frames
 * stepped or seconds played, then reads StateGame's private fields by reflection and the rows
 * saved in the SQLite database. Each test starts from New game with level 1 in place: 9 by 6
 * cells, 54 tiles and 60 seconds, 1.2 of them already played.
 */
package com.dream.game.pikachu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class GameTest extends GameTestBase {

	private double time(StateGame game) {
		return field(game, "_remainingTime");
	}

	@Test
	public void aJoinedPairVanishesScoresAndTheRestSlidesOntoCells() {
		StateGame game = newGame();
		int[] p = pair(true);
		ArrayList<Vector2> path = new ArrayList<Vector2>();
		// The path is taken before the taps remove the pair, to learn how many segments the match
		// has.
		new Checker(board(), game).checkCondition(p[0], p[1], p[2], p[3], path);
		Map<Square.Type, Integer> types = Boards.types(board());
		types.merge(board().getSquare(p[0], p[1]).getType(), -2, Integer::sum);
		// Drops the matched type if its count reached 0, as Boards.types does.
		types.values().remove(0);
		double before = time(game);
		tapCell(p[0], p[1]);
		tapCell(p[2], p[3]);
		// Ten points a segment: a one-turn path of 3 points scores 20.
		int points = 10 * (path.size() - 1);
		assertEquals(points, (int) field(game, "_points"));
		assertEquals(points, number("SELECT point FROM scoretbl WHERE level=1"), 0);
		// A match adds 10 seconds.
		assertEquals(before + 10, time(game), 0.1);
		// the line stays for 31 frames from the match, the lifting finger included
		assertEquals(path.size() - 1, ((DrawLine) field(game, "_drawline")).lines.size());
		driver.frames(28);
		assertTrue(field(game, "_checked"));
		driver.frames(1);
		assertFalse(field(game, "_checked"));
		// By then the remaining tiles have finished shifting.
		driver.play(0.4);
		assertFalse(field(game, "_domove"));
		assertEquals(types, Boards.types(board()));
		Config config = game.getConfig();
		for (ItemPikachu item : board().getItemList()) {
			// Each settled tile sits at its cell index times the 85-pixel step, e.g. I = 2 at
			// XStart + 170.
			assertEquals(config.getXStart() + item.I * 85, item.x, 0);
			assertEquals(config.getYStart() + item.J * 85, item.y, 0);
		}
	}

	@Test
	public void aMissKeepsBothTilesCostsTimeAndClearsTheSelection() {
		StateGame game = newGame();
		int i = 0;
		// Finds the first row whose column-0 tile differs in type from the one in the next row, a
		// miss of two types; the second miss is a same-type pair with no path.
		while (board().getSquare(i, 0).getType() == board().getSquare(i + 1, 0).getType()) {
			i++;
		}
		int[][] misses = {{i, 0, i + 1, 0}, pair(false)};
		for (int[] p : misses) {
			double before = time(game);
			tapCell(p[0], p[1]);
			tapCell(p[2], p[3]);
			// Both tiles stay, each miss costs 5 seconds, and no tile stays selected.
			assertEquals(54, shown());
			assertEquals(before - 5, time(game), 0.1);
			assertTrue(((List<?>) field(game, "selcol")).isEmpty());
		}
		assertEquals(0, (int) field(game, "_points"));
	}

	@Test
	public void hintMarksAJoinablePairForItsTime() {
		StateGame game = newGame();
		double before = time(game);
		tap(HINT);
		assertTrue(field(game, "anihint"));
		// A hint costs 20 seconds.
		assertEquals(before - 20, time(game), 0.1);
		Sprite one = field(game, "sp_img1"), two = field(game, "sp_img2");
		Config config = game.getConfig();
		// Turns each marked sprite's position back into cell indices by the 85-pixel step, e.g. x
		// = XStart + 255 gives row 3.
		int x1 = (int) ((one.getX() - config.getXStart()) / 85), y1 = (int) ((one.getY() - config.getYStart()) / 85);
		int x2 = (int) ((two.getX() - config.getXStart()) / 85), y2 = (int) ((two.getY() - config.getYStart()) / 85);
		assertEquals(board().getSquare(x1, y1).getType(), board().getSquare(x2, y2).getType());
		assertTrue(new Checker(board(), game).checkCondition(x1, y1, x2, y2, new ArrayList<Vector2>()));
	}

	@Test
	public void hintOnABoardWithNoJoinablePairReshufflesForFree() {
		StateGame game = newGame();
		// Only the crossed 2 by 2 block from CheckerTest is left, where no pair joins.
		Boards.arrange(board(), true, new int[] {3, 2, 4, 3}, new int[] {4, 2, 3, 3});
		Map<Square.Type, Integer> types = Boards.types(board());
		driver.frames(1);
		assertFalse(new Checker(board(), game).searchHint());
		double before = time(game);
		tap(HINT);
		// The reshuffle kept each type's count, found a joinable pair, marked it and took no time.
		assertEquals(types, Boards.types(board()));
		assertTrue(field(game, "anihint"));
		assertNotNull(pair(true));
		assertEquals(before, time(game), 0.1);
	}

	/** Leaves one adjacent pair on the board and taps it. */
	private void clearBoard() {
		Boards.arrange(board(), true, new int[] {0, 0, 1, 0});
		tapCell(0, 0);
		tapCell(1, 0);
	}

	@Test
	public void resetStartsTheLevelAgainKeepingEarlierLevels() {
		StateGame game = newGame();
		// Clears level 1, goes on to level 2 and scores there before resetting it.
		clearBoard();
		driver.play(0.6);
		tap(NEXT);
		driver.play(1.2);
		int[] p = pair(true);
		tapCell(p[0], p[1]);
		tapCell(p[2], p[3]);
		assertTrue(number("SELECT point FROM scoretbl WHERE level=2") > 0);
		driver.frame(20);
		tap(RESET);
		driver.play(1.2);
		assertEquals(2, (int) field(game, "_level"));
		assertEquals(0, number("SELECT point FROM scoretbl WHERE level=2"), 0);
		// Reset keeps level 2 but zeroes its score row, so the points fall back to what level 1
		// saved, and the board and clock start over.
		assertEquals(number("SELECT point FROM scoretbl WHERE level=1"), (int) field(game, "_points"), 0);
		assertEquals(54, shown());
		assertEquals(60 - 1.2, time(game), 0.1);
	}

	@Test
	public void exitSavesTheBoardAndTimeThatContinueRestores() {
		StateGame game = newGame();
		int[] p = pair(true);
		tapCell(p[0], p[1]);
		tapCell(p[2], p[3]);
		driver.play(0.5);
		Map<String, Square.Type> cells = new HashMap<String, Square.Type>();
		for (ItemPikachu item : board().getItemList()) {
			cells.put(item.I + ":" + item.J, item.type);
		}
		int points = field(game, "_points");
		tap(EXIT);
		assertTrue(current() instanceof StateHome);
		// Exit saved all 54 cells, two of them the emptied pair, and the seconds left.
		assertEquals(54, number("SELECT COUNT(*) FROM boardtbl"), 0);
		assertEquals(2, number("SELECT COUNT(*) FROM boardtbl WHERE t='sqEmpty'"), 0);
		double saved = number("SELECT timer FROM scoretbl");
		assertEquals(time(game), saved, 0.05);
		tapButton("Continue");
		driver.play(1.2);
		StateGame restored = game();
		// Continue restores the points, the clock and each cell's type.
		assertTrue(restored.contgame);
		assertEquals(points, (int) field(restored, "_points"));
		assertEquals(saved - 1.2, time(restored), 0.1);
		Map<String, Square.Type> now = new HashMap<String, Square.Type>();
		for (ItemPikachu item : board().getItemList()) {
			now.put(item.I + ":" + item.J, item.type);
		}
		assertEquals(cells, now);
	}

	@Test
	public void timeOutShowsTheLoseOverlayWhereRetryResetsAndExitDropsTheLevel() {
		StateGame game = newGame();
		// Runs the clock past the level's 60 seconds.
		driver.frame(61);
		assertEquals("TimeFinished", field(game, "_state").toString());
		assertEquals("Retry", field(field(game, "_nextButton"), "_text"));
		// On the lose overlay Next acts as Retry: a full board and the full time again.
		tap(NEXT);
		driver.play(1.2);
		assertEquals("Wait", field(game, "_state").toString());
		assertEquals(54, shown());
		assertEquals(60 - 1.2, time(game), 0.1);
		int[] p = pair(true);
		tapCell(p[0], p[1]);
		tapCell(p[2], p[3]);
		driver.frame(80);
		// The second Exit, on the overlay, drops the level: no saved board and a zero score.
		tap(EXIT2);
		assertTrue(current() instanceof StateHome);
		assertEquals(0, number("SELECT COUNT(*) FROM boardtbl"), 0);
		assertEquals(0, number("SELECT point FROM scoretbl WHERE level=1"), 0);
		// the level's row holds no saved time: Continue gives the full time
		tapButton("Continue");
		driver.play(1.2);
		assertEquals("Wait", field(game(), "_state").toString());
		assertEquals(60 - 1.2, time(game()), 0.1);
	}

	@Test
	public void aClearedBoardShowsTheWinOverlayWhereNextStartsTheNextLevel() {
		StateGame game = newGame();
		for (int level = 1; level < 4; level++) {
			clearBoard();
			// After 0.4 seconds a cleared board is still in the Eat state; by 0.6 it shows the
			// score table, and Next there adds the next level's score row.
			driver.play(0.4);
			assertEquals("Eat", field(game, "_state").toString());
			driver.play(0.2);
			assertEquals("ShowingScoreTable", field(game, "_state").toString());
			assertEquals("Next", field(field(game, "_nextButton"), "_text"));
			tap(NEXT);
			driver.play(1.2);
			assertEquals(1, number("SELECT COUNT(*) FROM scoretbl WHERE level=" + (level + 1)), 0);
		}
		// Level 4 grows to 10 rows of 6, 60 tiles.
		assertEquals(10, board().game_rows);
		assertEquals(60, shown());
		clearBoard();
		driver.play(0.6);
		tap(EXIT2);
		assertTrue(current() instanceof StateHome);
		// Leaving from the win overlay saves level 4's board with all 60 cells empty.
		assertEquals(60, number("SELECT COUNT(*) FROM boardtbl WHERE level=4 AND t='sqEmpty'"), 0);
	}
}
