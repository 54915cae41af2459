/*
 * Builds a table from TileKind ordinals to case numbers 1 to 4 for four named constants, and every
 * other ordinal stays 0. Each assignment sits in its own try, so a NoSuchFieldError for one
 * missing constant skips only that entry.
 */
package app.battle.effect.skill;

import game.map.hex.TileKind;

/**
 * Maps each TileKind to its case index for switch statements.
 */
public class TileKindSwitchMap {

	public static final int[] SWITCH_MAP;

	static {
		SWITCH_MAP = new int[TileKind.values().length];

		try {
			SWITCH_MAP[TileKind.NORMAL_TILE.ordinal()] = 1;
		} catch(NoSuchFieldError nsfe) {}
		try {
			SWITCH_MAP[TileKind.NORMAL.ordinal()] = 2;
		} catch(NoSuchFieldError nsfe) {}
		try {
			SWITCH_MAP[TileKind.ATTACK_TILE.ordinal()] = 3;
		} catch(NoSuchFieldError nsfe) {}
		try {
			SWITCH_MAP[TileKind.ATTACK_UNIT.ordinal()] = 4;
		} catch(NoSuchFieldError nsfe) {}

	}
}
