/*
 * Builds boards with Boards.arrange, joins pairs through Checker.checkCondition and checks both
 * the answer and the path left in the shared list, whose point count gives the segments: 2 points
 * for a straight line, 3 for one turn, 4 for two.
 */
package com.dream.game.pikachu;

import static com.dream.game.pikachu.Boards.arrange;
import static com.dream.game.pikachu.Boards.assertPath;
import static com.dream.game.pikachu.Boards.generated;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import org.junit.Test;

/** The joining rule on boards built through Board; the hint and the reshuffle are in GameTest. */
public class CheckerTest {
	/**
	 * JUnit makes a new test object for each test, so each test starts with an empty list, and a
	 * refused join leaves it untouched.
	 */
	private final ArrayList<Vector2> path = new ArrayList<Vector2>();

	private boolean join(Board board, int x1, int y1, int x2, int y2) {
		return new Checker(board, null).checkCondition(x1, y1, x2, y2, path);
	}

	@Test
	public void straightPairsAlongBothAxesAreOneSegment() {
		Board board = arrange(generated(), true, new int[] {2, 1, 5, 1}, new int[] {3, 0, 3, 4});
		assertTrue(join(board, 2, 1, 5, 1));
		assertEquals(2, path.size());
		assertPath(board, path, 2, 1, 5, 1);
		assertTrue(join(board, 3, 4, 3, 0));
		assertEquals(2, path.size());
		assertPath(board, path, 3, 4, 3, 0);
	}

	@Test
	public void pairsOffLineTakeOneTurnWhereACornerIsFreeElseTwo() {
		// Alone on a cleared board, the pair has the corner (2, 3) free, so one turn is enough.
		Board board = arrange(generated(), true, new int[] {2, 1, 5, 3});
		assertTrue(join(board, 2, 1, 5, 3));
		assertEquals(3, path.size());
		assertPath(board, path, 2, 1, 5, 3);

		// Tiles now fill both corners, (2, 3) and (5, 1), so the path needs two turns.
		arrange(board, false, new int[] {2, 3, 5, 1});
		assertTrue(join(board, 2, 1, 5, 3));
		assertEquals(4, path.size());
		assertPath(board, path, 2, 1, 5, 3);
	}

	@Test
	public void aPathMayRunRoundTheOuterRing() {
		Board board = arrange(generated(), false, new int[] {1, 0, 6, 0}, new int[] {8, 2, 8, 4});
		assertTrue(join(board, 1, 0, 6, 0));
		assertEquals(4, path.size());
		// On a full board the only way round from column 0 is the ring column -1.
		assertEquals(-1, path.get(1).y, 0);
		assertPath(board, path, 1, 0, 6, 0);
		assertTrue(join(board, 8, 2, 8, 4));
		// Row 9 is the ring below the last row, 8.
		assertEquals(9, path.get(1).x, 0);
		assertPath(board, path, 8, 2, 8, 4);
	}

	@Test
	public void blockedPairsAndOneCellTwiceDoNotJoin() {
		Board board = arrange(generated(), false, new int[] {3, 2, 5, 3}, new int[] {2, 2, 4, 2});
		assertFalse(join(board, 3, 2, 5, 3));
		// a straight line that crosses a tile, and three turns round a diagonal block
		assertFalse(join(board, 2, 2, 4, 2));
		// Four tiles in a 2 by 2 block, each pair on a diagonal: each one-turn corner holds a tile
		// of the other pair, and every two-turn route has to pass one too.
		board = arrange(generated(), true, new int[] {3, 2, 4, 3}, new int[] {4, 2, 3, 3});
		assertFalse(join(board, 3, 2, 4, 3));
		assertFalse(join(board, 4, 2, 3, 3));
		assertFalse(join(board, 3, 2, 3, 2));
		// No join in this test succeeded, so the list is still empty.
		assertTrue(path.isEmpty());
	}
}
