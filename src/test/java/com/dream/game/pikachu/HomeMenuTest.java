package com.dream.game.pikachu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class HomeMenuTest extends GameTestBase {

	@Test
	public void startShowsTheHomeMenu() {
		assertTrue(current() instanceof StateHome);
		assertEquals(Arrays.asList("Version: 1.1.2 Email: player@mail.example", "New game", "Continue", "Theme", "Clear data", "Exit"),
				driver.texts());
	}

	@Test
	public void newGameLoadsLevelOne() {
		StateGame game = newGame();
		assertTrue(game.newgame);
		Board board = board();
		assertEquals(9, board.game_rows);
		assertEquals(6, board.game_cols);
		assertEquals(54, shown());
		assertEquals(1, number("SELECT COUNT(*) FROM scoretbl WHERE level=1 AND point=0"), 0);
		assertEquals(1, number("SELECT COUNT(*) FROM scoretbl"), 0);
		assertEquals(0, number("SELECT COUNT(*) FROM boardtbl"), 0);
		tapCell(0, 0);
		assertEquals(1, ((java.util.ArrayList<?>) field(game, "selcol")).size());
	}
}
