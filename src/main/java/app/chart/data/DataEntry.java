package app.chart.data;

import app.mesh.Mesh;

/**
 * A bar in the chart.
 */
public final class DataEntry {
    /** The value of the bar */
    public Number value;

    /** The label for the bar */
    public String label;

    /** The color of the bar */
    public int index;

    /** The style override for the bar */
    public Mesh style;

    /**
     * Make a bar.
     *
     * @param value The value of the bar.
     * @param label The label for the bar.
     * @param color The color of the bar.
     * @param style The style override for the bar.
     */
    public DataEntry(Number value, String label, int color, Mesh style){
        // The value and style may be null; addEntry without a style passes null.
        this.value = value;
        this.label = label;
        // The constructor's color argument is stored as the index and returned by getIndex.
        this.index = color;
        this.style = style;
    }

    public Number getValue(){
        return value;
    }

    public String getLabel(){
        return label;
    }

    public int getIndex(){
        return index;
    }
}
