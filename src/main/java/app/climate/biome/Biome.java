/*
 * Fixed table of climate zones, each carrying a display name, hemisphere flags, twelve monthly
 * mean temperatures and a Precipitation curve. getTemperature reads or blends the monthly table
 * for a CalendarDate, and getRainfall hands a temperature to the zone's Precipitation curve to get
 * a percentage. Constants are saved by their ordinal through BiomeAdapter, so their order is part
 * of the save format.
 */
package app.climate.biome;

import app.game.map.CalendarDate;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;
import app.phone.util.PhoneNumberFacade;

public enum Biome {
    // Each array holds the 12 months (checked as the class loads). Beside the equatorial ones, they
    // are plain seasonal curves: each zone's annual
    // mean and swing, coldest in January in the north and in July in the south.
    NORTH_POLAR("Polar[i18n]: Polar", true, false, new byte[]{-35, -33, -28, -20, -13, -7, -5, -7, -12, -20, -28, -33}, Precipitation.WET_DRY_DRY),
    NORTH_TUNDRA("Tundra[i18n]: Tundra", true, false, new byte[]{-22, -20, -15, -8, -1, 4, 6, 4, -1, -8, -15, -20}, Precipitation.WET_DRY_DRY),
    NORTH_MODERATE_COLD("ModerateCold[i18n]: Moderate/Cold", true, false, new byte[]{-10, -8, -4, 3, 9, 14, 16, 14, 10, 3, -4, -8}, Precipitation.WET_DRY_DRY),
    NORTH_MODERATE_MEAN("ModerateMean[i18n]: Moderate/Mean", true, false, new byte[]{0, 1, 4, 9, 13, 17, 18, 17, 14, 9, 4, 1}, Precipitation.WET_WET_DRY),
    NORTH_MODERATE_WARM("ModerateWarm[i18n]: Moderate/Warm", true, false, new byte[]{7, 8, 11, 15, 19, 22, 23, 22, 19, 15, 11, 8}, Precipitation.WET_WET_DRY),
    NORTH_TROPICAL("Tropical[i18n]: Tropical", true, false, new byte[]{20, 21, 22, 24, 26, 27, 28, 27, 26, 24, 22, 21}, Precipitation.WET_WET_DRY),
    NORTH_CONTINENTAL("Continental[i18n]: Continental", true, false, new byte[]{-8, -6, 0, 8, 16, 22, 24, 22, 16, 8, 0, -6}, Precipitation.DRY_DRY_WET),
    NORTH_STEPPE("Steppe[i18n]: Steppe", true, false, new byte[]{-1, 1, 5, 12, 18, 23, 25, 23, 19, 12, 5, 1}, Precipitation.WET_DRY_DRY),
    NORTH_DESERT("Desert[i18n]: Desert", true, false, new byte[]{15, 16, 20, 24, 28, 32, 33, 32, 29, 24, 20, 16}, Precipitation.WET_DRY_DRY),
    EQUATORIAL("Equatorial[i18n]: Equatorial", false, false, new byte[]{25, 26, 26, 26, 26, 25, 25, 26, 26, 26, 26, 25}, Precipitation.WET_WET_WET),
    SOUTH_DESERT("Desert[i18n]: Desert", false, true, new byte[]{33, 32, 28, 24, 20, 16, 15, 16, 19, 24, 28, 32}, Precipitation.WET_DRY_DRY),
    SOUTH_STEPPE("Steppe[i18n]: Steppe", false, true, new byte[]{25, 23, 18, 12, 6, 1, -1, 1, 5, 12, 18, 23}, Precipitation.WET_DRY_DRY),
    SOUTH_CONTINENTAL("Continental[i18n]: Continental", false, true, new byte[]{24, 22, 16, 8, 0, -6, -8, -6, 0, 8, 16, 22}, Precipitation.DRY_DRY_WET),
    SOUTH_TROPICAL("Tropical[i18n]: Tropical", false, true, new byte[]{28, 27, 26, 24, 22, 21, 20, 21, 22, 24, 26, 27}, Precipitation.WET_WET_DRY),
    SOUTH_MODERATE_WARM("ModerateWarm[i18n]: Moderate/Warm", false, true, new byte[]{23, 22, 19, 15, 11, 8, 7, 8, 11, 15, 19, 22}, Precipitation.WET_WET_DRY),
    SOUTH_MODERATE_MEAN("ModerateMean[i18n]: Moderate/Mean", false, true, new byte[]{18, 17, 14, 9, 5, 1, 0, 1, 4, 9, 14, 17}, Precipitation.WET_WET_DRY),
    SOUTH_MODERATE_COLD("ModerateCold[i18n]: Moderate/Cold", false, true, new byte[]{16, 14, 10, 3, -3, -8, -10, -8, -4, 3, 10, 14}, Precipitation.WET_DRY_DRY),
    SOUTH_TUNDRA("Tundra[i18n]: Tundra", false, true, new byte[]{6, 4, -1, -8, -15, -20, -22, -20, -15, -8, -1, 4}, Precipitation.WET_DRY_DRY),
    SOUTH_POLAR("Polar[i18n]: Polar", false, true, new byte[]{-5, -7, -12, -20, -27, -33, -35, -33, -28, -20, -12, -7}, Precipitation.WET_DRY_DRY);

    public static final AbstractSerializer<Biome> serializer = new BiomeAdapter();
    /**
     * Cached result of values(), so lookups by ordinal don't build a fresh array each time; the
     * array is shared and mutable, so callers must not write into it.
     */
    public static final Biome[] values = Biome.values();

    public String displayName;
    public boolean isNorth;
    public boolean isSouth;
    public byte[] monthlyTemperatures;
    public Precipitation rainfall;

    Biome(String displayName, boolean north, boolean south, byte[] monthlyTemperatures, Precipitation rainfall) {
        // Throwing here fails enum initialisation, so a table of the wrong length stops the whole
        // class from loading.
        if (monthlyTemperatures.length != 12) throw new RuntimeWrapperException("Temperature array needs to have 12 items: " + monthlyTemperatures.length);
        this.displayName = displayName;
        this.isNorth = north;
        this.isSouth = south;
        this.monthlyTemperatures = monthlyTemperatures;
        this.rainfall = rainfall;
    }

    public static Biome[] getValues() {
        return values;
    }

    @Override
    public String toString() {
        return PhoneNumberFacade.normalize(displayName);
    }

    public int getTemperature(CalendarDate date) {
        // With a calendar of exactly twelve months each date maps straight to its table entry;
        // months are 1-based, hence the minus one.
        if (date.getMonthCount() == monthlyTemperatures.length) {
            return monthlyTemperatures[date.getMonth() - 1];
        }

        // Values between two months, interpolate.
        // A month before the first full one (more than twelve months) lies after December.
        int lastMonth = (monthlyTemperatures.length * date.getMonth() / date.getMonthCount() + monthlyTemperatures.length - 1) % monthlyTemperatures.length;
        int lower = monthlyTemperatures[lastMonth];
        int upper;
        // How far past that entry the date lies, in units of 1/n of a table step; zero means the
        // date sits exactly on an entry and no blending is done.
        int extra = (monthlyTemperatures.length * date.getMonth() % date.getMonthCount());
        if (extra != 0) {
            upper = monthlyTemperatures[(lastMonth + 1) % monthlyTemperatures.length];
            // Weighted mean of the two neighbouring entries, divided by n with integer truncation.
            // NORTH_POLAR, month 3 of 24: extra = 36 % 24 = 12, so (12*-33 + 12*-35)/24 = -34.
            lower = extra * upper + (date.getMonthCount() - extra) * lower;
            lower /= date.getMonthCount();
        }
        return lower;

    }

    /**
     * Returns the Precipitation percentage for this zone at the given temperature.
     * NORTH_CONTINENTAL and SOUTH_CONTINENTAL use DRY_DRY_WET, whose table is empty, so they
     * always get 0.
     */
    public int getRainfall(int temperature) {
        return rainfall.interpolate(temperature);
    }
}
