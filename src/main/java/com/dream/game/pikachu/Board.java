/*
 * Holds the grid of tile squares for a pair-matching board and turns it into a list of drawable
 * items. generate reads the level's sizes from Config and fills the grid with randomly chosen tile
 * types, each drawn value placed twice at shuffled positions. When _contGame is set, generate then
 * overwrites cells with rows read from a database table. getItemList caches ItemPikachu objects
 * built from non-empty squares. swap, del and the move helpers edit _squares and set refreshList
 * so the next call rebuilds that cache. move picks one of six shift patterns at random, and those
 * helpers choose tiles from the cached list, so getItemList should run before a move.
 */
package com.dream.game.pikachu;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.sql.Database;
import com.badlogic.gdx.sql.DatabaseCursor;
import com.badlogic.gdx.sql.SQLiteGdxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Board {
	/**
	 * Tile size in pixels and grid dimensions, copied from Config in generate; game_rows bounds
	 * the first index of _squares and game_cols the second.
	 */
	public int					gem_w;
	public int					gem_h;
	public int					game_rows;
	public int					game_cols;

	/**
	 * Grid indexed [row][col], called x and y or i and j in the methods; del empties a cell by
	 * setting its type to sqEmpty, not by clearing the reference.
	 */
	Square						_squares[][];

	/**
	 * Cached drawable items, rebuilt by getItemList and pruned by del; the move helpers pick which
	 * tiles to shift from this list.
	 */
	private ArrayList<ItemPikachu>	_itemlist;
	/**
	 * Occupancy per cell: 1 for a tile, -1 after del or when getItemList finds the square must
	 * fall.
	 */
	private int							_matrix[][];
	private Config				_config;
	private int								_columns[][];
	private int								_rows[][];
	/**
	 * Set by any change to _squares; while true, getItemList builds a fresh list on every call.
	 */
	boolean									refreshList	= false;
	/**
	 * When true, generate replaces cells with the saved rows in boardtbl after building the random
	 * board.
	 */
	public boolean							_contGame	= false;
	private GamePikachu				_parent;
	private StateGame	_stateGame;
	private SpriteBatch 		_batch;

	private AssetManager		_assetManager;
	private TextureAtlas	atlas;
	private Skin			skin;
	
	/**
	 * Keeps the StateGame whose dbHandler generate reads when continuing a game; _contGame starts
	 * false, so a board is fresh unless a caller sets it before generate.
	 */
	public Board(StateGame stateGame) {
		 _stateGame = stateGame;
		this._contGame = false;
	}

	/**
	 * Level settings come from a new Config, so the dimensions and tile size are reset on each
	 * call and every grid array and the item list are reallocated.
	 */
	void generate(int level) {
		_config = new Config();
		_config.setLevel(level);
		game_cols = _config.getColumns();
		game_rows = _config.getRows();
		gem_w = _config.getGemWidth();
		gem_h = _config.getGemHeight();

		if (BuildConfig.DEBUG) {
			System.out.println("  LLL " + level);
		}

		_itemlist = new ArrayList<ItemPikachu>();

		_columns = new int[game_rows][game_cols];
		_rows = new int[game_rows][game_cols];
		_squares = new Square[game_rows][game_cols];
		_matrix = new int[game_rows][game_cols];

		// initialisation
		for (int i = 0; i < game_rows; i++) {
			for (int j = 0; j < game_cols; j++) {
				_columns[i][j] = 1;
				_rows[i][j] = 1;
				_matrix[i][j] = 1;
				if (BuildConfig.DEBUG) {
					System.out.println(" ++ " + i + ":" + j);
				}

			}
		}

		HashMap<Integer, String> map = new HashMap<Integer, String>();
		HashMap<Integer, String> mapPart2 = new HashMap<Integer, String>();

		// First half: one random type number from 0 to 18 inclusive per key, for keys 0 up to half
		// the cell count.
		for (int i = 0; i < (game_rows * game_cols / 2); i++) {
				map.put(i, Integer.toString(MathUtils.random(0, 18)));
		}

		// second half mirrors the first so every type comes in pairs
		int j = -1;
		// With a 4x4 board, keys 8 to 15 copy keys 0 to 7, so key 8 gets the type of key 0.
		for (int i = (game_rows * game_cols / 2); i < (game_rows * game_cols); i++) {
			j++;
			mapPart2.put(i, map.get(j));
		}

		HashMap<Integer, String> maptotal = new HashMap<Integer, String>();

		maptotal.putAll(map);
		maptotal.putAll(mapPart2);

		List<Integer> keys = new ArrayList<Integer>(maptotal.keySet());
		
		// Shuffling the key order, not the values, decides where each type lands; the type map
		// stays keyed by its original index.
		Collections.shuffle(keys);

		// Iterate over the shuffled keys
		String typeName = "";

		// x starts at -1 because the first key moves it to row 0. y advances before each placement
		// and wraps from the last column to 0, so with 3 columns a row is filled at columns 1, 2,
		// then 0, and x steps on at the next key after the wrap.
		int x = -1, y = 0;

		for (int itr : keys) {
			if (y == 0) {
				x++;
			}

			if (y == game_cols - 1) {
				y = 0;
			} else {
				y++;
			}

			// Types are stored as strings in the maps and parsed back here before the Square is
			// built.
			int num = Integer.parseInt(maptotal.get(itr));

			_squares[x][y] = new Square(Square.numToType(num));
			_squares[x][y].mustFall = false;
			// origY is a random start from -1 to 10 and destY is the offset y - origY; for y = 2
			// and origY = 5, destY is -3. X origin and destination both equal the row, so a fresh
			// tile does not move along that axis.
			_squares[x][y].origY = MathUtils.random(-1, 10);
			_squares[x][y].destY = y - _squares[x][y].origY;
			_squares[x][y].origX = x;
			_squares[x][y].destX = x;

		}

		// loading
		if (_contGame) {
			Database dbHandler = _stateGame.dbHandler;
			try {
				// Cursor columns 1, 2 and 3 are read as row, column and type name; a name that
				// StringToType cannot map empties that cell through del, which also drops it from
				// _itemlist.
				DatabaseCursor cur = dbHandler.rawQuery("SELECT * FROM boardtbl");
				System.out.println(" _stateGame.level  " + level);
				while (cur.next()) {
					x = cur.getInt(1);
					y = cur.getInt(2);
					typeName = cur.getString(3);

					if (Square.StringToType(typeName) != null) {
						_squares[x][y] = new Square(
								Square.StringToType(typeName));
						_squares[x][y].mustFall = false;
						_squares[x][y].destY = y - _squares[x][y].origY;
						_squares[x][y].origX = x;
						_squares[x][y].destX = x;
						_matrix[x][y] = 1;
					} else {
						del(x, y);
					}

				}

			} catch (SQLiteGdxException e) {
				// A query failure only prints the trace; the random board built above stays in
				// place.
				e.printStackTrace();
			}

		} 

	}

	/**
	 * Refreshes mustFall from the type each time a square is read: true for sqEmpty, false
	 * otherwise. An index outside the grid yields the square at 0,0 without updating it.
	 */
	public Square getSquare(int x, int y) {
		try {
			if (_squares[x][y].getType().toString().equals("sqEmpty")) {
				_squares[x][y].mustFall = true;
			} else {
				_squares[x][y].mustFall = false;
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			return _squares[0][0];
		}
		return _squares[x][y];
	}

	/**
	 * Returns the live array, so a caller's edits change this board directly.
	 */
	public Square[][] getSquares() {
		return _squares;
	}

	public int[][] getMatrix() {
		return _matrix;
	}

	/**
	 * Exchanges only the Square references; the origin and destination values inside each Square
	 * are not updated. refreshList makes the next getItemList rebuild.
	 */
	public void swap(int x1, int y1, int x2, int y2) {
		Square temp;

		temp = _squares[x1][y1];
		_squares[x1][y1] = _squares[x2][y2];
		_squares[x2][y2] = temp;

		refreshList = true;

	}

	public void calcFallMovements() {

	}

	public void applyFall() {

	}

	public void fillSpaces() {

	}

	/**
	 * Empties a cell in place: type becomes sqEmpty, mustFall and a -1 in _matrix mark it free,
	 * and a cached item whose i and j match is removed from _itemlist.
	 */
	public void del(int x, int y) {
		_squares[x][y].setType(Square.Type.sqEmpty);
		_squares[x][y].mustFall = true;
		_matrix[x][y] = -1;
		
		for (int i = 0; i < _itemlist.size(); i++) {
			if (x == _itemlist.get(i).i && y == _itemlist.get(i).j) {
				_itemlist.remove(i);
			}
		}
	}
	
	/**
	 * Maps grid indices to a pixel position; i drives x and j drives y.
	 */
	public Vector2 getXYByIJ(float i , float j) {
		Vector2 deCoord = new Vector2();
		
		// With gem_w=40, getXYByIJ's start x=10 and i=2, x is 90. getItemList uses the same
		// formula.
		deCoord.x = gem_w * i + _config.getXStart();
		deCoord.y = gem_h * j + _config.getYStart();
		return deCoord;
	}

	/**
	 * Builds one ItemPikachu per square whose mustFall is false, carrying the square's origin,
	 * destination and move code for animation. getSquare is called for each cell so mustFall
	 * matches the current type, and _matrix is rewritten to 1 or -1 for every cell in the same
	 * pass.
	 */
	public ArrayList<ItemPikachu> getItemList() {
		float x, y;
		int w, h;
		// Rebuilds when the cache is empty or refreshList is set; refreshList is not cleared here,
		// so while it stays true each call builds a new list.
		if (_itemlist.isEmpty() || refreshList) {
			
			ArrayList<ItemPikachu> itemlist = new ArrayList<ItemPikachu>();
			
			for (int i = 0; i < game_rows; i++) {
				for (int j = 0; j < game_cols; j++) {
					Square sq = getSquare(i, j);					
					if (!sq.mustFall) {

						x = _config.getXStart() + gem_w * i;						
						y = _config.getYStart() + gem_h * j;
						w = _config.getGemWidth();
						h = _config.getGemHeight();

						ItemPikachu item = new ItemPikachu(sq.getType(), x, y, i, j, w, h);
						item.origY = sq.origY;
						item.destY = sq.destY;

						item.origX = sq.origX;
						item.destX = sq.destX;

						item.move = sq.move;
						itemlist.add(item);
						_matrix[i][j] = 1;

					} else {
						_matrix[i][j] = -1;
					}

				}
			}

			// Replacing the list rather than editing it means a list returned earlier still holds
			// the old items.
			this._itemlist = itemlist;

		}

		return _itemlist;
	}

	/**
	 * sel1 and sel2 are the two chosen cells; x is the row index and y the column index.
	 * MathUtils.random(1, 6) is inclusive, so each of the six shift patterns has equal chance and
	 * exactly one runs. Every pattern skips the two selected cells.
	 */
	public void move(Coord sel1, Coord sel2) {

		int i = sel1.x;
		int k = sel2.x;

		int j = sel1.y;
		int l = sel2.y;

		int option = MathUtils.random(1, 6);

		// moveLeft2Right direction
		if (option == 1) {
			moveLeft2Right(i, j, k, l);
		}

		// moveRight2Left direction
		if (option == 2) {
			moveRight2Left(i, j, k, l);
		}

		// moveTop2Bottom direction
		if (option == 3) {
			moveTop2Bottom(i, j, k, l);
		}

		// moveBottom2Top direction
		if (option == 4) {
			moveBottom2Top(i, j, k, l);
		}

		// moveLeftAndRight direction
		if (option == 5) {
			moveLeftAndRight(i, j, k, l);
		}

		// moveTopAndBottom direction
		if (option == 6) {
			moveTopAndBottom(i, j, k, l);
		}

	}

	/**
	 * Shifts items toward higher row index along the column of each selected cell. Items with a
	 * smaller row index than the selection in that column move by one, or by two when both
	 * selections share a column; an item lying between the two selections moves only one.
	 */
	public void moveLeft2Right(int i, int j, int k, int l) {
		int down = 1;
		if (j == l) {
			down = 2;
		}

		HashMap<Integer, ItemPikachu> map1 = new HashMap<Integer, ItemPikachu>();
		HashMap<Integer, ItemPikachu> map2 = new HashMap<Integer, ItemPikachu>();

		HashMap<Integer, Integer> map1_down = new HashMap<Integer, Integer>();
		HashMap<Integer, Integer> map2_down = new HashMap<Integer, Integer>();

		for (int z = 0; z < _itemlist.size(); z++) {
			ItemPikachu item = _itemlist.get(z);

			if ((item.I == i && item.J == j) || (item.I == k && item.J == l)) {
				continue;
			}

			// Example: selections at rows 3 and 5 in column 2 give down = 2; items at rows 0, 1
			// and 2 move to 2, 3 and 4, while row 4 lies past row 3 and only moves to 5.
			int tmpDown = down;

			if (item.J == j && item.I < i) {
				if (down == 2 && item.I > k) {
					tmpDown = 1;
				}
				map1_down.put(item.I, tmpDown);
				map1.put(item.I, item);
			}

			else if (item.J == l && item.I < k) {
				if (down == 2 && item.I > i) {
					tmpDown = 1;
				}
				map2_down.put(item.I, tmpDown);
				map2.put(item.I, item);
			}

		}

		// Running from the highest row down empties each destination before anything is placed on
		// it; because doMoveLeft2Right calls del on the source, going upward would let a later
		// move erase a tile just placed.
		for (int z = game_rows - 1; z > -1; z--) {
			ItemPikachu item = map1.get(z);
			int tmpDown;
			if (item != null) {
				tmpDown = map1_down.get(z);
				doMoveLeft2Right(item, tmpDown);
			}

			ItemPikachu item2 = map2.get(z);
			if (item2 != null) {
				tmpDown = map2_down.get(z);
				doMoveLeft2Right(item2, tmpDown);
			}
		}
	}

	/**
	 * The source is cleared with del and a new Square of the same type is written at row i + down
	 * with move code 1, origX from the item's i and destX the new row, ready for animation.
	 */
	public void doMoveLeft2Right(ItemPikachu item, int down) {
		int i = item.I;
		int j = item.J;

		int newi = i + down;

		del(i, j);
		_squares[newi][j] = new Square(item.type);
		_squares[newi][j].mustFall = false;
		_squares[newi][j].move = 1;

		_squares[newi][j].origX = (int) item.i;
		_squares[newi][j].destX = newi;

		refreshList = true;
	}

	/**
	 * Mirror of moveLeft2Right toward lower row index: items with a larger row index than the
	 * selection in its column shift by one or two.
	 */
	public void moveRight2Left(int i, int j, int k, int l) {
		int down = 1;
		if (j == l) {
			down = 2;
		}

		HashMap<Integer, ItemPikachu> map1 = new HashMap<Integer, ItemPikachu>();
		HashMap<Integer, ItemPikachu> map2 = new HashMap<Integer, ItemPikachu>();

		HashMap<Integer, Integer> map1_down = new HashMap<Integer, Integer>();
		HashMap<Integer, Integer> map2_down = new HashMap<Integer, Integer>();

		for (int z = 0; z < _itemlist.size(); z++) {
			ItemPikachu item = _itemlist.get(z);

			if ((item.I == i && item.J == j) || (item.I == k && item.J == l)) {
				continue;
			}

			int tmpDown = down;

			if (item.J == j && item.I > i) {
				if (down == 2 && item.I < k) {
					tmpDown = 1;
				}
				map1_down.put(item.I, tmpDown);
				map1.put(item.I, item);
			}

			else if (item.J == l && item.I > k) {
				if (down == 2 && item.I < i) {
					tmpDown = 1;
				}
				map2_down.put(item.I, tmpDown);
				map2.put(item.I, item);
			}

		}

		// Runs from row 0 upward so each target is vacated before a tile lands on it.
		for (int z = 0; z < game_rows; z++) {
			ItemPikachu item = map1.get(z);
			int tmpDown;
			if (item != null) {
				tmpDown = map1_down.get(z);
				doMoveRight2Left(item, tmpDown);
			}

			ItemPikachu item2 = map2.get(z);
			if (item2 != null) {
				tmpDown = map2_down.get(z);
				doMoveRight2Left(item2, tmpDown);
			}
		}

	}

	/**
	 * Same as doMoveLeft2Right but to row i - down with move code 2.
	 */
	public void doMoveRight2Left(ItemPikachu item, int down) {
		int i = item.I;
		int j = item.J;

		int newi = i - down;

		del(i, j);
		_squares[newi][j] = new Square(item.type);
		_squares[newi][j].mustFall = false;
		_squares[newi][j].move = 2;

		_squares[newi][j].origX = (int) item.i;
		_squares[newi][j].destX = newi;

		refreshList = true;
	}

	/**
	 * Column-axis version of moveLeft2Right: items in each selection's row with a smaller column
	 * index shift toward higher column, by two when both selections share a row, except those
	 * between the two selections, which shift one.
	 */
	public void moveTop2Bottom(int i, int j, int k, int l) {
		int down = 1;
		if (i == k) {
			down = 2;
		}

		HashMap<Integer, ItemPikachu> map1 = new HashMap<Integer, ItemPikachu>();
		HashMap<Integer, ItemPikachu> map2 = new HashMap<Integer, ItemPikachu>();

		HashMap<Integer, Integer> map1_down = new HashMap<Integer, Integer>();
		HashMap<Integer, Integer> map2_down = new HashMap<Integer, Integer>();

		for (int z = 0; z < _itemlist.size(); z++) {
			ItemPikachu item = _itemlist.get(z);

			if ((item.I == i && item.J == j) || (item.I == k && item.J == l)) {
				continue;
			}

			int tmpDown = down;

			if (item.I == i && item.J < j) {
				if (down == 2 && item.J > l) {
					tmpDown = 1;
				}
				map1_down.put(item.J, tmpDown);
				map1.put(item.J, item);
			}

			else if (item.I == k && item.J < l) {
				if (down == 2 && item.J > j) {
					tmpDown = 1;
				}
				map2_down.put(item.J, tmpDown);
				map2.put(item.J, item);
			}

		}

		// Highest column first, for the same reason as in moveLeft2Right.
		for (int z = game_cols - 1; z > -1; z--) {
			ItemPikachu item = map1.get(z);
			int tmpDown;
			if (item != null) {
				tmpDown = map1_down.get(z);
				doMoveTop2Bottom(item, tmpDown);
			}

			ItemPikachu item2 = map2.get(z);
			if (item2 != null) {
				tmpDown = map2_down.get(z);
				doMoveTop2Bottom(item2, tmpDown);
			}
		}

	}

	/**
	 * Writes the tile at column j + down with move code 3 and records origY and destY instead of
	 * the x pair.
	 */
	public void doMoveTop2Bottom(ItemPikachu item, int down) {
		int i = item.I;
		int j = item.J;

		int newj = j + down;

		del(i, j);
		_squares[i][newj] = new Square(item.type);
		_squares[i][newj].mustFall = false;
		_squares[i][newj].move = 3;

		_squares[i][newj].origY = (int) item.j;
		_squares[i][newj].destY = newj;

		refreshList = true;
	}

	/**
	 * Toward lower column index; the loop below runs from column 0 upward so targets are emptied
	 * first.
	 */
	public void moveBottom2Top(int i, int j, int k, int l) {
		int down = 1;
		if (i == k) {
			down = 2;
		}

		HashMap<Integer, ItemPikachu> map1 = new HashMap<Integer, ItemPikachu>();
		HashMap<Integer, ItemPikachu> map2 = new HashMap<Integer, ItemPikachu>();

		HashMap<Integer, Integer> map1_down = new HashMap<Integer, Integer>();
		HashMap<Integer, Integer> map2_down = new HashMap<Integer, Integer>();

		for (int z = 0; z < _itemlist.size(); z++) {
			ItemPikachu item = _itemlist.get(z);

			if ((item.I == i && item.J == j) || (item.I == k && item.J == l)) {
				continue;
			}

			int tmpDown = down;

			if (item.I == i && item.J > j) {
				if (down == 2 && item.J < l) {
					tmpDown = 1;
				}
				map1_down.put(item.J, tmpDown);
				map1.put(item.J, item);
			}

			else if (item.I == k && item.J > l) {
				if (down == 2 && item.J < j) {
					tmpDown = 1;
				}
				map2_down.put(item.J, tmpDown);
				map2.put(item.J, item);
			}

		}

		for (int z = 0; z < game_cols; z++) {
			ItemPikachu item = map1.get(z);
			int tmpDown;
			if (item != null) {
				tmpDown = map1_down.get(z);
				doMoveBottom2Top(item, tmpDown);
			}

			ItemPikachu item2 = map2.get(z);
			if (item2 != null) {
				tmpDown = map2_down.get(z);
				doMoveBottom2Top(item2, tmpDown);
			}
		}

	}

	/**
	 * Writes the tile at column j - down with move code 4.
	 */
	public void doMoveBottom2Top(ItemPikachu item, int down) {
		int i = item.I;
		int j = item.J;

		int newj = j - down;

		del(i, j);
		_squares[i][newj] = new Square(item.type);
		_squares[i][newj].mustFall = false;
		_squares[i][newj].move = 4;

		_squares[i][newj].origY = (int) item.j;
		_squares[i][newj].destY = newj;

		refreshList = true;
	}

	/**
	 * Closes in along the column axis: items before the smaller-column selection in its row shift
	 * one toward it, and items after the larger-column selection in its row shift one back. When j
	 * < l the first selection is the left one; otherwise the roles of the two rows swap.
	 */
	public void moveTopAndBottom(int i, int j, int k, int l) {
		HashMap<Integer, ItemPikachu> map_left = new HashMap<Integer, ItemPikachu>();
		HashMap<Integer, ItemPikachu> map_right = new HashMap<Integer, ItemPikachu>();

		// left ->left ; right -> right
		if (j < l) {

			for (int z = 0; z < _itemlist.size(); z++) {
				ItemPikachu item = _itemlist.get(z);

				if ((item.I == i && item.J == j) || (item.I == k && item.J == l)) {
					continue;
				}

				if (item.I == i && item.J < j) {
					map_left.put(item.J, item);
				}

				if (item.I == k && item.J > l) {
					map_right.put(item.J, item);
				}

			}
		} else {

			for (int z = 0; z < _itemlist.size(); z++) {
				ItemPikachu item = _itemlist.get(z);

				if ((item.I == i && item.J == j) || (item.I == k && item.J == l)) {
					continue;
				}

				if (item.I == k && item.J < l) {
					map_left.put(item.J, item);
				}

				if (item.I == i && item.J > j) {
					map_right.put(item.J, item);
				}

			}

		}

		// The left side walks from the column next to the selection outward so each shift lands on
		// a cell just emptied; the right side walks from j + 1 upward, and its keys all lie beyond
		// the larger column.
		for (int z = j - 1; z > -1; z--) {
			ItemPikachu item = map_left.get(z);

			if (item != null) {
				doMoveTopAndBottom(item, 0);
			}
		}

		for (int z = j + 1; z < game_cols; z++) {
			ItemPikachu item = map_right.get(z);

			if (item != null) {
				doMoveTopAndBottom(item, 1);
			}
		}

	}

	/**
	 * direction 0 moves one column up the index, anything else one down; move code 4 is reused for
	 * both.
	 */
	public void doMoveTopAndBottom(ItemPikachu item, int direction) {
		int i = item.I;
		int j = item.J;

		int newJ;

		if (direction == 0) {
			newJ = j + 1;
		} else {
			newJ = j - 1;
		}

		del(i, j);
		_squares[i][newJ] = new Square(item.type);
		_squares[i][newJ].mustFall = false;
		_squares[i][newJ].move = 4;

		_squares[i][newJ].origY = (int) item.j;
		_squares[i][newJ].destY = newJ;

		refreshList = true;
	}

	/**
	 * Row-axis version of moveTopAndBottom: items before the smaller-row selection in its column
	 * shift one toward higher row, and items after the larger-row selection in its column shift
	 * one toward lower row.
	 */
	public void moveLeftAndRight(int i, int j, int k, int l) {
		HashMap<Integer, ItemPikachu> map_down = new HashMap<Integer, ItemPikachu>();
		HashMap<Integer, ItemPikachu> map_top = new HashMap<Integer, ItemPikachu>();

		// left ->down; right -> top
		if (i < k) {

			for (int z = 0; z < _itemlist.size(); z++) {
				ItemPikachu item = _itemlist.get(z);

				if ((item.I == i && item.J == j) || (item.I == k && item.J == l)) {
					continue;
				}

				if (item.J == j && item.I < i) {
					map_down.put(item.I, item);
				}

				if (item.J == l && item.I > k) {
					map_top.put(item.I, item);
				}

			}
		} else {

			for (int z = 0; z < _itemlist.size(); z++) {
				ItemPikachu item = _itemlist.get(z);

				if ((item.I == i && item.J == j) || (item.I == k && item.J == l)) {
					continue;
				}

				if (item.J == l && item.I < k) {
					map_down.put(item.I, item);
				}

				if (item.J == j && item.I > i) {
					map_top.put(item.I, item);
				}

			}

		}

		for (int z = i - 1; z > -1; z--) {
			ItemPikachu item = map_down.get(z);

			if (item != null) {
				doMoveLeftAndRight(item, 0);
			}
		}

		for (int z = i + 1; z < game_rows; z++) {
			ItemPikachu item = map_top.get(z);

			if (item != null) {
				doMoveLeftAndRight(item, 1);
			}
		}

	}

	/**
	 * direction 0 adds one to the row, anything else subtracts one; move code 2 is used for both,
	 * and origX and destX carry the motion.
	 */
	public void doMoveLeftAndRight(ItemPikachu item, int direction) {
		int i = item.I;
		int j = item.J;

		int newI;

		if (direction == 0) {
			newI = i + 1;
		} else {
			newI = i - 1;
		}

		del(i, j);
		_squares[newI][j] = new Square(item.type);
		_squares[newI][j].mustFall = false;
		_squares[newI][j].move = 2;

		_squares[newI][j].origX = (int) item.i;
		_squares[newI][j].destX = newI;

		refreshList = true;
	}

	/**
	 * Resets every square's move code to 0 once an animation ends and flags the list for rebuild;
	 * each cell of _squares must hold a Square.
	 */
	public void finishMove() {
		for (int i = 0; i < game_rows; i++) {
			for (int j = 0; j < game_cols; j++) {
				Square sq = _squares[i][j];
				sq.move = 0;
			}
		}
		refreshList = true;
	}
}
