package app.layout.wrap;

/**
 * Maps sort order constants to the case indices used when switching on them.
 */
public class SortOrderSwitchMaps {

	/**
	 * Index is the order's ordinal; 0 means unmapped, 1 to 3 are the case numbers.
	 */
	public static final int[] sortOrder = new int[GuiGroup.ChildOrder.OrderResult.values().length];

	static {
		// Each entry is guarded so a missing constant leaves its slot at 0 instead of breaking
		// class setup.
		try {
			sortOrder[GuiGroup.ChildOrder.OrderResult.A_BEFORE_B.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			sortOrder[GuiGroup.ChildOrder.OrderResult.B_BEFORE_A.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			sortOrder[GuiGroup.ChildOrder.OrderResult.EQUAL.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}

}
