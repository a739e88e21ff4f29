/*
 * Enum used only as a holder for six int mode constants and an array listing them.
 */
package npc;

public enum Mode {
	/**
	 * The lone semicolon gives the enum no instances, so only its static members are used.
	 */
	;

	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	public static final int MODE_3 = 3;
	public static final int MODE_4 = 4;
	public static final int MODE_5 = 5;
	public static final int MODE_6 = 6;

	private static final int[] ALL_MODES = {MODE_1, MODE_2, MODE_3, MODE_4, MODE_5, MODE_6};

	private static int[] allModes() {
		// Hands back a copy, so changes by a caller cannot alter the shared array.
		return ALL_MODES.clone();
	}
}
