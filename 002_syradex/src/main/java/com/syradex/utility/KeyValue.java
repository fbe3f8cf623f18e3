/*
 * Holds constant key codes: keypad digits use the character codes of their digits, as MIDP Canvas
 * numbers them (56 is '8'), while arrow, select and edge keys have negative codes.
 */
package com.syradex.utility;

public class KeyValue {

	/** key code on key pad */

 	public static final int KEY_EIGHT	= 56;
	public static final int KEY_SIX 	= 54;
	public static final int KEY_TWO		= 50;
	public static final int KEY_FOUR	= 52;
	public static final int KEY_FIVE	= 53;
	

	/** game key values */

	public static final int KEY_LEFT	= -3;
	public static final int KEY_RIGHT 	= -4;
	public static final int KEY_UP 		= -1;
	public static final int KEY_DOWN 	= -2;
	public static final int KEY_SELECT 	= -5;
	public static final int KEY_EDGE_LEFT = -6;
	public static final int KEY_EDGE_RIGHT = -7;
}
