package app.ui.map;

import app.color.ArgbColors;

/**
 * The display layers of the map: what the tiles are tinted by. The first four are the special
 * layers shown when there is no map to show; MapRenderer picks its prompt text by ordinal, so
 * the order of the constants matters (20 to 23 are the layers that need a selected nation).
 * Each layer maps a value to a colour through its legend stops; a layer without stops takes the
 * value as the colour itself.
 */
public enum DiplomacyTab {
    SPECIAL_EMPTY("NoMap[i18n]: No Map"),
    SPECIAL_EMPTY_GENERATE("NoMapGenerate[i18n]: No Map - Generate"),
    SPECIAL_EMPTY_GENERATING("Generating[i18n]: Generating"),
    SPECIAL_HIDDEN("MapHidden[i18n]: Map Hidden"),
    NATURE("Nature[i18n]: Nature"),
    NATION("Nations[i18n]: Nations"),
    NATION_W_TROOPS("NationsWithTroops[i18n]: Nations with Troops"),
    NATION_PIECE_CIV("Civilians[i18n]: Civilians"),
    NATION_PIECE_FIX("Buildings[i18n]: Buildings"),
    NATION_PIECE_MOV("Movers[i18n]: Movers"),
    NATION_PIECE_OUT("Outposts[i18n]: Outposts"),
    NATION_RESEARCHS("Inventions[i18n]: Inventions",
            new int[]{0, 5, 10, 20, 30}, new int[]{0xFFFFFFFF, 0xFFC6E7F7, 0xFF6DCFF6, 0xFF00AEEF, 0xFF0054A6}),
    NATION_CONFLICTS("Conflicts[i18n]: Conflicts",
            new int[]{0, 4}, new int[]{0xFFFFFFFF, 0xFFFF3000}),
    NATION_ALLIANCES("Alliances[i18n]: Alliances",
            new int[]{0, 4}, new int[]{0xFFFFFFFF, 0xFF3FD500}),
    NATION_TRADE_CALLS("Buying[i18n]: Buying",
            new int[]{0, 1}, new int[]{0xFFFFFFFF, 0xFF3FD500}),
    NATION_TRADE_SELLS("Selling[i18n]: Selling",
            new int[]{0, 1}, new int[]{0xFFFFFFFF, 0xFFFDD224}),
    NATION_FAVORITES("Favorites[i18n]: Favorites",
            new int[]{-100, 0, 100}, new int[]{0xFFFF3000, 0xFFFFFFFF, 0xFF3FD500}),
    LEAGUE("League[i18n]: League"),
    DENIZEN_RESIDENTS("Residents[i18n]: Residents",
            new int[]{100, 1000, 10000, 100000, 1000000},
            new int[]{0xFFFFFFFF, 0xFFFFE0B0, 0xFFFFB060, 0xFFFF7000, 0xFFB03000}),
    DENIZEN_HAPPINESS("Happiness[i18n]: Happiness",
            new int[]{0, 50, 100}, new int[]{0xFFFF3000, 0xFFFDD224, 0xFF3FD500}),
    DIPLOMACY("Diplomacy[i18n]: Diplomacy"),
    OPINIONS("Opinions[i18n]: Opinions",
            new int[]{-100, 0, 100}, new int[]{0xFFFF3000, 0xFFFFFFFF, 0xFF3FD500}),
    DISPATCH("Dispatch[i18n]: Dispatch"),
    BULLETIN("Bulletin[i18n]: Bulletin"),
    ASSETS_CASH("Cash[i18n]: Cash",
            new int[]{0, 100, 1000}, new int[]{0xFFFFFFFF, 0xFFFDD224, 0xFF3FD500}),
    WEATHER("Weather[i18n]: Weather"),
    WEATHER_TEMPERATURE("Temperature[i18n]: Temperature",
            new int[]{-40, 0, 40}, new int[]{0xFF0054A6, 0xFFFFFFFF, 0xFFFF3000}),
    WEATHER_GROUNDWATER("Groundwater[i18n]: Groundwater",
            new int[]{0, 100}, new int[]{0xFFFDD224, 0xFF0054A6}),
    DISEASE("Disease[i18n]: Disease",
            new int[]{0, 100}, new int[]{0xFFFFFFFF, 0xFF8A2BE2}),
    BALLOT("Ballot[i18n]: Ballot"),
    RELIGION("Religion[i18n]: Religion");

    private final String key;
    private final int[] values;
    private final int[] colors;

    DiplomacyTab(String key) {
        this(key, null, null);
    }

    DiplomacyTab(String key, int[] values, int[] colors) {
        this.key = key;
        this.values = values;
        this.colors = colors;
    }

    /**
     * The translation key of the layer's title.
     */
    public String key() {
        return key;
    }

    /**
     * The colour for a value of this layer: interpolated between the two legend stops around it
     * and clamped to the first and last stop.
     */
    public int tint(int value) {
        if (values == null) {
            return value;
        }
        if (value <= values[0]) {
            return colors[0];
        }
        for (int i = 1; i < values.length; i++) {
            if (value <= values[i]) {
                float t = (float) (value - values[i - 1]) / (values[i] - values[i - 1]);
                return ArgbColors.interpolate(t, colors[i - 1], colors[i]);
            }
        }
        return colors[colors.length - 1];
    }

    /**
     * The legend colour of a value.
     */
    public int key(int value) {
        return tint(value);
    }

    public int rangeFor(int value) {
        return tint(value);
    }
}
