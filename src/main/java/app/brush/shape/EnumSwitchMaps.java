/*
 * Builds three int tables, indexed by enum ordinal, that turn a Biome, a MapGenerator.ClimateSet
 * or a MapGenerator.TerrainType constant into a small case number for a switch. All three are
 * filled once, in the static initialiser, when the class is first loaded. Any constant that is not
 * assigned below keeps the value 0, which matches none of the numbered cases 1 and up.
 */
package app.brush.shape;

import app.climate.biome.Biome;

/**
 * Ordinal lookup tables for switches over enum values.
 */
public class EnumSwitchMaps {
	/**
	 * The table is sized by the Biome constant count; constants without an entry keep the
	 * value 0.
	 */
	public static final int[] CLIMATE_ZONE_SWITCH = new int[Biome.values().length];
	/**
	 * Filled in the static block after the five zone entries and sized by the ClimateSet constant
	 * count. For example, the slot at ClimateSet.ALL's ordinal holds 1 and the slot at
	 * HEMISPHERE_SOUTH's ordinal holds 3.
	 */
	public static final int[] CLIMATE_REGION_SWITCH;
	public static final int[] LANDFORM_SWITCH;

	static {
		// Each assignment has its own try. If the enum loaded at run time lacks a constant, the
		// JVM throws NoSuchFieldError, which then skips only that one entry, and the later entries
		// still get filled.
		try {
			CLIMATE_ZONE_SWITCH[Biome.NORTH_DESERT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			CLIMATE_ZONE_SWITCH[Biome.SOUTH_DESERT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			CLIMATE_ZONE_SWITCH[Biome.EQUATORIAL.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			CLIMATE_ZONE_SWITCH[Biome.NORTH_TROPICAL.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			CLIMATE_ZONE_SWITCH[Biome.SOUTH_TROPICAL.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		CLIMATE_REGION_SWITCH = new int[MapGenerator.ClimateSet.values().length];
		try {
			CLIMATE_REGION_SWITCH[MapGenerator.ClimateSet.ALL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			CLIMATE_REGION_SWITCH[MapGenerator.ClimateSet.HEMISPHERE_NORTH.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			CLIMATE_REGION_SWITCH[MapGenerator.ClimateSet.HEMISPHERE_SOUTH.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			CLIMATE_REGION_SWITCH[MapGenerator.ClimateSet.TEMPERATURE_TEMPERATE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			CLIMATE_REGION_SWITCH[MapGenerator.ClimateSet.TEMPERATURE_TROPICAL.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		// TerrainType values map to cases 1 through 8 in declaration order of this table, not enum
		// ordinal order.
		LANDFORM_SWITCH = new int[MapGenerator.TerrainType.values().length];
		try {
			LANDFORM_SWITCH[MapGenerator.TerrainType.ISLANDS.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			LANDFORM_SWITCH[MapGenerator.TerrainType.CONTINENTS.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			LANDFORM_SWITCH[MapGenerator.TerrainType.GREAT_PLAIN.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			LANDFORM_SWITCH[MapGenerator.TerrainType.INLAND_SEA.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			LANDFORM_SWITCH[MapGenerator.TerrainType.INLAND_SEA_WITH_ISLAND.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			LANDFORM_SWITCH[MapGenerator.TerrainType.PANGEA.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			LANDFORM_SWITCH[MapGenerator.TerrainType.PANGEA_WITH_CRATER.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			LANDFORM_SWITCH[MapGenerator.TerrainType.CENTRAL_ISLAND.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
	}
}
