package npc;

public enum Mode {
	;

	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	public static final int MODE_3 = 3;
	public static final int MODE_4 = 4;
	public static final int MODE_5 = 5;
	public static final int MODE_6 = 6;

	private static final int[] ALL_MODES = {1, 2, 3, 4, 5, 6};

	private static int[] allModes() {
		return ALL_MODES.clone();
	}
}
