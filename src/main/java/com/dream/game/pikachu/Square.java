/*
 * Describes one board cell, holding its tile type plus fall and movement bookkeeping. It also
 * converts numbers or names into tile types.
 */
package com.dream.game.pikachu;

public class Square {
	public enum Type {
		sqEmpty, item0, item1, item2, item3, item4, item5, item6, item7, item8, item9, item10, item11, item12, item13, item14, item15, item16, item17, item18, item19, item20, item21, item22, item23, item24
	}	

	public int move = 0;
	
	public int origX = -1;
	public int destX = -1;
	
	public int origY;
	public int destY;

	public boolean mustFall;

	private Type _type;

	public Square(Type type) {
		_type = type;
		mustFall = false;
	}
	
	/**
	 * Copies only the type, origY, destY and mustFall, so in the copy move stays 0 and origX and
	 * destX stay -1.
	 */
	public Square(Square other) {
		_type		= other._type;
        origY		= other.origY;
        destY		= other.destY;
        mustFall	= other.mustFall;
    }
	
	public Type getType() {
		return _type;
	}
	
	public void setType(Type type) {
		_type = type;
	}
	
	/**
	 * Overloads rather than overrides Object.equals, so collections and equals(Object) still
	 * compare Squares by identity; a null argument throws.
	 */
	public boolean equals(Square other) {
		return other._type == _type;
	}
	
	public boolean equals(Type type) {
		return type == _type;
	}
	

	
	/**
	 * Maps 0 to 24 onto item0 to item24, and any other value, negative or above 24, gives sqEmpty.
	 * Example: 7 gives item7, 25 gives sqEmpty.
	 */
	public static Type numToType(int num) {
		switch (num) {
		case 0: return Type.item0;
		case 1: return Type.item1;
		case 2: return Type.item2;
		case 3: return Type.item3;
		case 4: return Type.item4;
		case 5: return Type.item5;
		case 6: return Type.item6;
		case 7: return Type.item7;
		case 8: return Type.item8;
		case 9: return Type.item9;
		case 10: return Type.item10;
		case 11: return Type.item11;
		case 12: return Type.item12;
		case 13: return Type.item13;
		case 14: return Type.item14;
		case 15: return Type.item15;
		case 16: return Type.item16;
		case 17: return Type.item17;
		case 18: return Type.item18;
		case 19: return Type.item19;
		case 20: return Type.item20;
		case 21: return Type.item21;
		case 22: return Type.item22;
		case 23: return Type.item23;
		case 24: return Type.item24;
		default: return Type.sqEmpty;
		}
	}
	
	/**
	 * Matches exact, case-sensitive constant names, and an unknown name returns null rather than
	 * sqEmpty; a null str throws. Example: "item5" gives item5, while "Item5" gives null.
	 */
	public static Type StringToType(String str) {
		
		if (str.equals("sqEmpty")) {
			return Type.sqEmpty;
		}
		else
		if (str.equals("item0")) {
			return Type.item0;
		}
		else
		if (str.equals("item1")) {
			return Type.item1;
		}
		else
		if (str.equals("item2")) {
			return Type.item2;
		}
		else
		if (str.equals("item3")) {
			return Type.item3;
		}
		else
		if (str.equals("item4")) {
			return Type.item4;
		}
		else
		if (str.equals("item5")) {
			return Type.item5;
		}
		else
		if (str.equals("item6")) {
			return Type.item6;
		}
		else
		if (str.equals("item7")) {
			return Type.item7;
		}
		else
		if (str.equals("item8")) {
			return Type.item8;
		}
		else
		if (str.equals("item9")) {
			return Type.item9;
		}
		else
		if (str.equals("item10")) {
			return Type.item10;
		}
		else
		if (str.equals("item11")) {
			return Type.item11;
		}
		else
		if (str.equals("item12")) {
			return Type.item12;
		}
		else
		if (str.equals("item13")) {
			return Type.item13;
		}
		else
		if (str.equals("item14")) {
			return Type.item14;
		}
		else
		if (str.equals("item15")) {
			return Type.item15;
		}
		else
		if (str.equals("item16")) {
			return Type.item16;
		}
		else
		if (str.equals("item17")) {
			return Type.item17;
		}
		else
		if (str.equals("item18")) {
			return Type.item18;
		}
		else
		if (str.equals("item19")) {
			return Type.item19;
		}
		else
		if (str.equals("item20")) {
			return Type.item20;
		}
		else
		if (str.equals("item21")) {
			return Type.item21;
		}
		else
		if (str.equals("item22")) {
			return Type.item22;
		}
		else
		if (str.equals("item23")) {
			return Type.item23;
		}
		else
		if (str.equals("item24")) {
			return Type.item24;
		}
		else {
			return null;
		}
	}

	
}
