package com.dream.game.pikachu;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * The joining rule: two tiles vanish when a path of at most three straight segments runs between
 * them over empty cells. The ring of cells just outside the board counts as empty.
 */
public class Checker {
	private Board _board;
	private StateGame _stateGame;
	
	public Checker(Board board, StateGame stateGame) {
		_board = board;
		_stateGame = stateGame;
	}
	
	/**
	 * True when (x1, y1) and (x2, y2) are two cells that such a path joins. line_point then holds
	 * the path's ends and corners in order, for the path with the fewest segments.
	 */
	public boolean checkCondition(int x1, int y1, int x2, int y2, ArrayList<Vector2> line_point) {
		if (x1 == x2 && y1 == y2) {
			return false;
		}
		Vector2 start = new Vector2(x1, y1);
		Vector2 end = new Vector2(x2, y2);
		
		if ((x1 == x2 || y1 == y2) && isClear(x1, y1, x2, y2)) {
			return fill(line_point, start, end);
		}
		
		// one turn, at a corner in line with both ends
		if (isEmpty(x1, y2) && isClear(x1, y1, x1, y2) && isClear(x1, y2, x2, y2)) {
			return fill(line_point, start, new Vector2(x1, y2), end);
		}
		if (isEmpty(x2, y1) && isClear(x1, y1, x2, y1) && isClear(x2, y1, x2, y2)) {
			return fill(line_point, start, new Vector2(x2, y1), end);
		}
		
		// two turns: out along one axis to a line k, across it, and back in; the shortest wins
		Vector2 corner1 = null, corner2 = null;
		int best = Integer.MAX_VALUE;
		for (int k = -1; k <= _board.game_cols; k++) {
			int length = Math.abs(k - y1) + Math.abs(k - y2) + Math.abs(x1 - x2);
			if (x1 != x2 && length < best && isEmpty(x1, k) && isEmpty(x2, k)
					&& isClear(x1, y1, x1, k) && isClear(x1, k, x2, k) && isClear(x2, k, x2, y2)) {
				best = length;
				corner1 = new Vector2(x1, k);
				corner2 = new Vector2(x2, k);
			}
		}
		for (int k = -1; k <= _board.game_rows; k++) {
			int length = Math.abs(k - x1) + Math.abs(k - x2) + Math.abs(y1 - y2);
			if (y1 != y2 && length < best && isEmpty(k, y1) && isEmpty(k, y2)
					&& isClear(x1, y1, k, y1) && isClear(k, y1, k, y2) && isClear(k, y2, x2, y2)) {
				best = length;
				corner1 = new Vector2(k, y1);
				corner2 = new Vector2(k, y2);
			}
		}
		return corner1 != null && fill(line_point, start, corner1, corner2, end);
	}
	
	/**
	 * Looks for two shown tiles of one type that a path joins and marks the first pair found as
	 * the hint.
	 */
	public boolean searchHint() {
		ArrayList<Vector2> line_point = new ArrayList<Vector2>();
		int cells = _board.game_rows * _board.game_cols;
		for (int a = 0; a < cells; a++) {
			int x1 = a / _board.game_cols, y1 = a % _board.game_cols;
			Square.Type type = _board.getSquare(x1, y1).getType();
			for (int b = a + 1; b < cells && type != Square.Type.sqEmpty; b++) {
				int x2 = b / _board.game_cols, y2 = b % _board.game_cols;
				if (_board.getSquare(x2, y2).getType() == type && checkCondition(x1, y1, x2, y2, line_point)) {
					ArrayList<Vector2> points = new ArrayList<Vector2>();
					points.add(new Vector2(x1, y1));
					points.add(new Vector2(x2, y2));
					_stateGame.sethint(points);
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Shuffles the remaining tiles among the cells that hold them until two of them can be
	 * joined, then marks that pair as the hint.
	 */
	public void swapItem() {
		ArrayList<Coord> shown = new ArrayList<Coord>();
		for (int i = 0; i < _board.game_rows; i++) {
			for (int j = 0; j < _board.game_cols; j++) {
				if (!isEmpty(i, j)) {
					shown.add(new Coord(i, j));
				}
			}
		}
		do {
			for (int n = shown.size() - 1; n > 0; n--) {
				Coord a = shown.get(n);
				Coord b = shown.get(MathUtils.random(n));
				_board.swap(a.x, a.y, b.x, b.y);
			}
		} while (!searchHint());
	}
	
	private boolean isEmpty(int i, int j) {
		if (i < 0 || j < 0 || i >= _board.game_rows || j >= _board.game_cols) {
			return true;
		}
		return _board.getSquare(i, j).getType() == Square.Type.sqEmpty;
	}
	
	/**
	 * True when every cell strictly between the two cells of a row or column is empty.
	 */
	private boolean isClear(int x1, int y1, int x2, int y2) {
		int di = Integer.signum(x2 - x1), dj = Integer.signum(y2 - y1);
		for (int i = x1 + di, j = y1 + dj; i != x2 || j != y2; i += di, j += dj) {
			if (!isEmpty(i, j)) {
				return false;
			}
		}
		return true;
	}
	
	private boolean fill(ArrayList<Vector2> line_point, Vector2... points) {
		line_point.clear();
		for (Vector2 point : points) {
			line_point.add(point);
		}
		return true;
	}
}
