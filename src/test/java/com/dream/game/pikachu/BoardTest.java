/*
 * Checks Board through its own calls: generate fills every cell with types that come in even
 * counts and adds rows as the level rises, and each of the six shift patterns, run after deleting
 * a pair, keeps every other tile and leaves no item still moving.
 */
package com.dream.game.pikachu;

import static com.dream.game.pikachu.Boards.arrange;
import static com.dream.game.pikachu.Boards.generated;
import static com.dream.game.pikachu.Boards.types;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class BoardTest {

	@Test
	public void generateFillsEveryCellWithTypesInPairs() {
		for (int level : new int[] {1, 4, 7, 10}) {
			Board board = new Board(null);
			board.generate(level);
			// A full item list means no cell was left empty.
			assertEquals(board.game_rows * board.game_cols, board.getItemList().size());
			for (int count : types(board).values()) {
				assertEquals(0, count % 2);
			}
		}
		assertEquals(10, rows(4));
		assertEquals(12, rows(7));
		assertEquals(14, rows(10));
	}

	private static int rows(int level) {
		Board board = new Board(null);
		board.generate(level);
		return board.game_rows;
	}

	@Test
	public void everyShiftPatternKeepsEachRemainingTile() {
		// Each {i1, j1, i2, j2} is given in both orders: one column, one row, a diagonal, and the
		// opposite corners of the 9 by 6 board.
		int[][] pairs = {{2, 1, 6, 1}, {6, 1, 2, 1}, {4, 0, 4, 5}, {4, 5, 4, 0}, {1, 4, 7, 2}, {7, 2, 1, 4}, {0, 0, 8, 5}};
		for (int option = 1; option <= 6; option++) {
			for (int[] pair : pairs) {
				Board board = arrange(generated(), false, pair);
				Square.Type type = board.getSquare(pair[0], pair[1]).getType();
				Map<Square.Type, Integer> before = types(board);
				before.merge(type, -2, Integer::sum);
				board.del(pair[0], pair[1]);
				board.del(pair[2], pair[3]);
				board.getItemList();
				shift(board, option, new Coord(pair[0], pair[1]), new Coord(pair[2], pair[3]));
				board.finishMove();
				// A type whose only two tiles were the deleted pair now counts 0, and types lists
				// only shown types, so that entry has to go.
				before.values().remove(0);
				String at = "option " + option + " pair " + pair[0] + pair[1] + pair[2] + pair[3];
				assertEquals(at, before, types(board));
				// The 54 cells of level 1, less the deleted pair.
				assertEquals(at, 52, board.getItemList().size());
				for (ItemPikachu item : board.getItemList()) {
					assertTrue(at, item.move == 0);
				}
			}
		}
	}

	private static void shift(Board board, int option, Coord a, Coord b) {
		switch (option) {
		case 1: board.moveLeft2Right(a.x, a.y, b.x, b.y); break;
		case 2: board.moveRight2Left(a.x, a.y, b.x, b.y); break;
		case 3: board.moveTop2Bottom(a.x, a.y, b.x, b.y); break;
		case 4: board.moveBottom2Top(a.x, a.y, b.x, b.y); break;
		case 5: board.moveLeftAndRight(a.x, a.y, b.x, b.y); break;
		default: board.moveTopAndBottom(a.x, a.y, b.x, b.y); break;
		}
	}
}
