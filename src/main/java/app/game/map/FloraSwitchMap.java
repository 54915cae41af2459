package app.game.map;

// Case numbers of the flora types in switch statements, indexed by ordinal.
public class FloraSwitchMap {
	/**
	 * The array has one slot per FloraType ordinal. Any constant not assigned below keeps the
	 * default value 0.
	 */
	public static final int[] FLORA_TYPE_CASES = new int[Tile.Feature.values().length];

	static {
		// Each assignment is guarded separately, so a constant missing at runtime raises
		// NoSuchFieldError and skips only its own entry instead of failing class initialization.
		try {
			FLORA_TYPE_CASES[Tile.Feature.FLORA_PINE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			FLORA_TYPE_CASES[Tile.Feature.FLORA_PINE_DENSE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			FLORA_TYPE_CASES[Tile.Feature.FLORA_PALM.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			FLORA_TYPE_CASES[Tile.Feature.FLORA_PALM_DENSE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
	}
}
