package app.brush.shape;

import app.climate.biome.ClimateZone;

/**
 * Ordinal lookup tables for switches over enum values.
 */
public class EnumSwitchMaps {
	/**
	 * The table is sized by the ClimateZone constant count; constants without an entry keep the
	 * value 0.
	 */
	public static final int[] CLIMATE_ZONE_SWITCH = new int[ClimateZone.values().length];
	public static final int[] CLIMATE_REGION_SWITCH;
	public static final int[] LANDFORM_SWITCH;

	static {
		// Each entry sits in its own try block so a missing enum constant leaves only that slot at
		// 0 instead of stopping the whole initializer.
		try {
			CLIMATE_ZONE_SWITCH[ClimateZone.NORTH_DESERT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			CLIMATE_ZONE_SWITCH[ClimateZone.SOUTH_DESERT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			CLIMATE_ZONE_SWITCH[ClimateZone.EQUATORIAL.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			CLIMATE_ZONE_SWITCH[ClimateZone.NORTH_TROPICAL.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			CLIMATE_ZONE_SWITCH[ClimateZone.SOUTH_TROPICAL.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		// Case numbers start at 1 because 0 is the default for unlisted constants.
		CLIMATE_REGION_SWITCH = new int[MapGenerator.ClimateRegion.values().length];
		try {
			CLIMATE_REGION_SWITCH[MapGenerator.ClimateRegion.ALL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			CLIMATE_REGION_SWITCH[MapGenerator.ClimateRegion.HEMISPHERE_NORTH.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			CLIMATE_REGION_SWITCH[MapGenerator.ClimateRegion.HEMISPHERE_SOUTH.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			CLIMATE_REGION_SWITCH[MapGenerator.ClimateRegion.TEMPERATURE_TEMPERATE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			CLIMATE_REGION_SWITCH[MapGenerator.ClimateRegion.TEMPERATURE_TROPICAL.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		// Landform values map to cases 1 through 8 in declaration order of this table, not enum
		// ordinal order.
		LANDFORM_SWITCH = new int[MapGenerator.Landform.values().length];
		try {
			LANDFORM_SWITCH[MapGenerator.Landform.ISLANDS.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			LANDFORM_SWITCH[MapGenerator.Landform.CONTINENTS.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			LANDFORM_SWITCH[MapGenerator.Landform.GREAT_PLAIN.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			LANDFORM_SWITCH[MapGenerator.Landform.INLAND_SEA.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			LANDFORM_SWITCH[MapGenerator.Landform.INLAND_SEA_WITH_ISLAND.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			LANDFORM_SWITCH[MapGenerator.Landform.PANGEA.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			LANDFORM_SWITCH[MapGenerator.Landform.PANGEA_WITH_CRATER.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			LANDFORM_SWITCH[MapGenerator.Landform.CENTRAL_ISLAND.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
	}
}
