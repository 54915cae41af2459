/*
 * Builds, once at class load, arrays indexed by enum ordinal that give the listed
 * HorizontalGravity and VerticalGravity constants case numbers 1 to 4; entries for any other
 * constants stay 0. Each assignment sits in its own try block. A constant absent at run time
 * raises NoSuchFieldError, which only leaves its entry at 0 instead of failing class
 * initialisation.
 */
package app.layout.wrap;

import app.mesh.layout.HorizontalGravity;
import app.mesh.layout.VerticalGravity;

/**
 * Maps placement constants to the case indices used when switching on them.
 */
public class PlacementSwitchMaps {

	public static final int[] horizontalPlacement = new int[HorizontalGravity.values().length];
	public static final int[] verticalPlacement;

	static {
		try {
			horizontalPlacement[HorizontalGravity.LEFT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			horizontalPlacement[HorizontalGravity.CENTER.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			horizontalPlacement[HorizontalGravity.RIGHT.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			horizontalPlacement[HorizontalGravity.FILL_X.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		// Sized from VerticalGravity.values(), so every ordinal is a valid index.
		verticalPlacement = new int[VerticalGravity.values().length];
		try {
			verticalPlacement[VerticalGravity.TOP.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			verticalPlacement[VerticalGravity.MIDDLE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			verticalPlacement[VerticalGravity.BOTTOM.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			verticalPlacement[VerticalGravity.FILL_Y.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
	}

}
