package app.climate.biome;

import app.game.map.CalendarDate;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;
import app.phone.util.PhoneNumberFacade;

public enum Biome {
    NORTH_POLAR("Polar[i18n]: Polar", true, false, new byte[]{}, Precipitation.WET_DRY_DRY),
    NORTH_TUNDRA("Tundra[i18n]: Tundra", true, false, new byte[]{}, Precipitation.WET_DRY_DRY),
    NORTH_MODERATE_COLD("ModerateCold[i18n]: Moderate/Cold", true, false, new byte[]{}, Precipitation.WET_DRY_DRY),
    NORTH_MODERATE_MEAN("ModerateMean[i18n]: Moderate/Mean", true, false, new byte[]{}, Precipitation.WET_WET_DRY),
    NORTH_MODERATE_WARM("ModerateWarm[i18n]: Moderate/Warm", true, false, new byte[]{}, Precipitation.WET_WET_DRY),
    NORTH_TROPICAL("Tropical[i18n]: Tropical", true, false, new byte[]{}, Precipitation.WET_WET_DRY),
    NORTH_CONTINENTAL("Continental[i18n]: Continental", true, false, new byte[]{}, Precipitation.DRY_DRY_WET),
    NORTH_STEPPE("Steppe[i18n]: Steppe", true, false, new byte[]{}, Precipitation.WET_DRY_DRY),
    NORTH_DESERT("Desert[i18n]: Desert", true, false, new byte[]{}, Precipitation.WET_DRY_DRY),
    EQUATORIAL("Equatorial[i18n]: Equatorial", false, false, new byte[]{25, 26, 26, 26, 26, 25, 25, 26, 26, 26, 26, 25}, Precipitation.WET_WET_WET),
    SOUTH_DESERT("Desert[i18n]: Desert", false, true, new byte[]{}, Precipitation.WET_DRY_DRY),
    SOUTH_STEPPE("Steppe[i18n]: Steppe", false, true, new byte[]{}, Precipitation.WET_DRY_DRY),
    SOUTH_CONTINENTAL("Continental[i18n]: Continental", false, true, new byte[]{}, Precipitation.DRY_DRY_WET),
    SOUTH_TROPICAL("Tropical[i18n]: Tropical", false, true, new byte[]{}, Precipitation.WET_WET_DRY),
    SOUTH_MODERATE_WARM("ModerateWarm[i18n]: Moderate/Warm", false, true, new byte[]{}, Precipitation.WET_WET_DRY),
    SOUTH_MODERATE_MEAN("ModerateMean[i18n]: Moderate/Mean", false, true, new byte[]{}, Precipitation.WET_WET_DRY),
    SOUTH_MODERATE_COLD("ModerateCold[i18n]: Moderate/Cold", false, true, new byte[]{}, Precipitation.WET_DRY_DRY),
    SOUTH_TUNDRA("Tundra[i18n]: Tundra", false, true, new byte[]{}, Precipitation.WET_DRY_DRY),
    SOUTH_POLAR("Polar[i18n]: Polar", false, true, new byte[]{}, Precipitation.WET_DRY_DRY);

    public static final AbstractSerializer<Biome> serializer = new BiomeAdapter();
    public static final Biome[] values = Biome.values();

    public String displayName;
    public boolean isNorth;
    public boolean isSouth;
    public byte[] monthlyTemperatures;
    public Precipitation rainfall;

    Biome(String displayName, boolean north, boolean south, byte[] monthlyTemperatures, Precipitation rainfall) {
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
        if (date.getMonthCount() == monthlyTemperatures.length) {
            return monthlyTemperatures[date.getMonth() - 1];
        }

        // Values between two months, interpolate.
        int lastMonth = (monthlyTemperatures.length * date.getMonth() / date.getMonthCount()) - 1;
        int lower = monthlyTemperatures[lastMonth];
        int upper;
        int extra = (monthlyTemperatures.length * date.getMonth() % date.getMonthCount());
        if (extra != 0) {
            upper = monthlyTemperatures[(lastMonth + 1) % monthlyTemperatures.length];
            lower = extra * upper + (date.getMonthCount() - extra) * lower;
            lower /= date.getMonthCount();
        }
        return lower;

    }

    public int getRainfall(int temperature) {
        return rainfall.interpolate(temperature);
    }
}
