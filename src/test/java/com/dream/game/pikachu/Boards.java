package com.dream.game.pikachu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** Boards built through Board itself: generated, then tiles swapped into place and others deleted. */
final class Boards {

	static Board generated() {
		Board board = new Board(null);
		board.generate(1);
		board.getItemList();
		return board;
	}

	/**
	 * Swaps a pair of one type into each given {i1, j1, i2, j2}, a type of its own for each pair,
	 * and with clear set deletes every other tile.
	 */
	static Board arrange(Board board, boolean clear, int[]... pairs) {
		Set<String> fixed = new HashSet<String>();
		Set<Square.Type> used = new HashSet<Square.Type>();
		for (int[] pair : pairs) {
			Square.Type type = null;
			for (Map.Entry<Square.Type, Integer> entry : types(board).entrySet()) {
				if (type == null && entry.getValue() >= 2 && !used.contains(entry.getKey())) {
					type = entry.getKey();
				}
			}
			used.add(type);
			for (int end = 0; end < 4; end += 2) {
				int[] source = find(board, type, fixed);
				board.swap(source[0], source[1], pair[end], pair[end + 1]);
				fixed.add(pair[end] + ":" + pair[end + 1]);
			}
		}
		for (int i = 0; clear && i < board.game_rows; i++) {
			for (int j = 0; j < board.game_cols; j++) {
				if (!fixed.contains(i + ":" + j)) {
					board.del(i, j);
				}
			}
		}
		return board;
	}

	private static int[] find(Board board, Square.Type type, Set<String> fixed) {
		for (int i = 0; i < board.game_rows; i++) {
			for (int j = 0; j < board.game_cols; j++) {
				if (board.getSquare(i, j).getType() == type && !fixed.contains(i + ":" + j)) {
					return new int[] {i, j};
				}
			}
		}
		throw new AssertionError("no free tile of " + type);
	}

	/** How many shown tiles of each type. */
	static Map<Square.Type, Integer> types(Board board) {
		Map<Square.Type, Integer> types = new TreeMap<Square.Type, Integer>();
		for (int i = 0; i < board.game_rows; i++) {
			for (int j = 0; j < board.game_cols; j++) {
				Square.Type type = board.getSquare(i, j).getType();
				if (type != Square.Type.sqEmpty) {
					types.merge(type, 1, Integer::sum);
				}
			}
		}
		return types;
	}

	/**
	 * Checks a path from (x1, y1) to (x2, y2): ends first and last, each segment straight, every
	 * point between the ends on an empty cell or the outer ring.
	 */
	static void assertPath(Board board, List<Vector2> path, int x1, int y1, int x2, int y2) {
		assertEquals(new Vector2(x1, y1), path.get(0));
		assertEquals(new Vector2(x2, y2), path.get(path.size() - 1));
		List<Vector2> cells = new ArrayList<Vector2>();
		for (int n = 1; n < path.size(); n++) {
			Vector2 from = path.get(n - 1), to = path.get(n);
			assertTrue("straight " + from + to, from.x == to.x || from.y == to.y);
			for (float s = 1, length = from.dst(to); s < length; s++) {
				cells.add(new Vector2(from).lerp(to, s / length));
			}
			if (n < path.size() - 1) {
				cells.add(to);
			}
		}
		for (Vector2 cell : cells) {
			int i = Math.round(cell.x), j = Math.round(cell.y);
			assertTrue("empty " + cell, i < 0 || j < 0 || i >= board.game_rows || j >= board.game_cols
					|| board.getSquare(i, j).getType() == Square.Type.sqEmpty);
		}
	}
}
