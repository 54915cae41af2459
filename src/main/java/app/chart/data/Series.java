package app.chart.data;

import app.mesh.Mesh;

/**
 * A set of entries.
 */
public final class Series {
    /** The name of the set */
    public String label;

    /** The color of bars in this set */
    public int color;

    /** The weight of the lines in this dataset. */
    public int weight;

    /** The tag of this series. */
    public String tag;

    /** The style of this series. */
    public Mesh style;

    /**
     * Make a new set of entries.
     *
     * @param styleId The color of the set.
     */
    public Series(int styleId){
        // The id is kept as the color and returned by getIndex.
        this.color = styleId;
        // Label, tag and style start null, and weight starts at 0.
        this.label = null;
        this.tag = null;
        this.style = null;
    }

    /**
     * Set the label of the series.
     *
     * @param label The label.
     * @return this series.
     */
    public Series setLabel(String label){
        // Returns this so setLabel and setWeight can be chained.
        this.label = label;
        return this;
    }

    /**
     * Set the label of the series, as callers that name it the text do.
     */
    public Series setText(String label){
        return setLabel(label);
    }

    /**
     * Get the label.
     */
    public String getLabel(){
        return label;
    }

    /**
     * Get the color.
     */
    public int getIndex(){
        // getIndex returns the color that hasValues in ChartData tests against 0.
        return color;
    }

    /**
     * Get the weight.
     */
    public int getWeight(){
        return weight;
    }

    /**
     * Get the style for this series.
     */
    public Mesh getStyle(){
        return style;
    }

    /**
     * Set the color of this series.
     */
    public Series setColor(int color){
        this.color = color;
        return this;
    }

    /**
     * Set the weight for this series.
     */
    public Series setWeight(int weight){
        this.weight = weight;
        return this;
    }
}
