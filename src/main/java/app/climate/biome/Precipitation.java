/*
 * Rainfall curves indexed by temperature: each table steps every 5 degrees starting at -40, and
 * interpolate blends the two entries around a temperature linearly.
 */
package app.climate.biome;

public enum Precipitation {
    DRY_WET_WET(new byte[]{}), WET_DRY_WET(new byte[]{}),
    WET_WET_DRY(new byte[]{100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 80, 20, 0, 0, 0, 0, 0}),
    WET_DRY_DRY(new byte[]{100, 100, 100, 100, 100, 100, 100, 100, 80, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0}),
    DRY_WET_DRY(new byte[]{}), DRY_DRY_WET(new byte[]{}),
    DRY_DRY_DRY(new byte[]{100, 80, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}),
    WET_WET_WET(new byte[]{100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 80, 20, 0});

    public static final Precipitation[] VALUES = values();

    public byte[] monthlyPercents;

    Precipitation(byte[] monthlyPercents) {
        this.monthlyPercents = monthlyPercents;
    }

    public int interpolate(int temperature) {
        if (monthlyPercents.length == 0) {
            return 0;
        }
        // Index of the step at or below the temperature, clamped into the table; above the top
        // both indexes clamp to the last entry. WET_WET_DRY at 22: index 62/5 = 12 (80), upper 13
        // (20), delta 2, so (2*20 + 3*80)/5 = 56.
        int lower = (temperature + 40) / 5;
        if (lower < 0) {
            lower = 0;
        } else if (lower >= monthlyPercents.length) {
            lower = monthlyPercents.length - 1;
        }
        int upper = lower + 1;
        if (upper < 0) {
            upper = 0;
        } else if (upper >= monthlyPercents.length) {
            upper = monthlyPercents.length - 1;
        }
        // Offset inside the 5-degree step, measured from the same base as the index.
        int delta = (temperature + 40) % 5;
        return (delta * monthlyPercents[upper] + (5 - delta) * monthlyPercents[lower]) / 5;
    }
}
