package app.chart.data;

import app.mesh.Mesh;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of data to support drawing a bar chart.
 */
public final class ChartData
{
    /**
     * The title of the chart.
     */
    public String title;

    /**
     * The label formatter.
     */
    public Mesh formatter;

    /**
     * The minimal value chart.
     */
    public Number minimum;

    /**
     * The maximum value chart.
     */
    public Number maximum;

    /**
     * The dataset to draw.
     */
    public List<Series> sets;

    /**
     * The different data columns that should be drawn.
     */
    public List<DataColumn> columns;

    /**
     * The entries to draw.
     */
    public List<DataEntry> entries = new ArrayList<>(8);

    /**
     * The caption of the chart.
     */
    public String caption;

    /**
     * The footer of the chart.
     */
    public String footer = null;

    /**
     * Make a chart.
     *
     * @param countSets The amount of datasets to draw.
     * @param cols The amount of columns in the chart.
     */
    public ChartData(int countSets, int cols){
        // Optional fields start as null; renderers must allow a missing title, formatter, bounds
        // or caption.
        this.title = null;
        this.formatter = null;
        this.minimum = null;
        this.maximum = null;

        // The list is sized first and filled at once, so the set count matches countSets before
        // any columns are added.
        this.sets = new ArrayList<>(countSets);
        for (int i = 0; i < countSets; i++){
            // Each set gets the next default color in turn, repeating after the palette's 20
            // entries.
            this.addSet();
        }
        this.caption = null;
        this.columns = new ArrayList<>(cols);
    }

    /**
     * Add a column to this chart.
     *
     * @param index The index of the new column, for styling.
     * @return The new column.
     */
    public DataColumn addColumn(int index){
        // Each new column is sized by the current set count, so sets added later do not grow
        // existing columns.
        DataColumn column = new DataColumn(index, getSetCount());
        columns.add(column);
        return column;
    }

    /**
     * Add an entry to this chart.
     *
     * @param value The value to display.
     * @param label The format label of that value.
     * @param index The index for styling the entry.
     */
    public void addEntry(Number value, String label, int index) {
        addEntry(value, label, index, null);
    }

    /**
     * Add an entry to this chart.
     *
     * @param value The value to display.
     * @param label The format label of that value.
     * @param index The index for styling the entry.
     * @param style The style override for drawing.
     */
    public void addEntry(Number value, String label, int index, Mesh style) {
        entries.add(new DataEntry(value, label, index, style));
    }

    /**
     * Add a column with the next default color.
     */
    public DataColumn addColumn(){
        // Default colors repeat by column count: the 21st column reuses the first color.
        return addColumn(DataColumn.COLORS[columns.size() % DataColumn.COLORS.length]);
    }

    /**
     * Set the title of the dataset.
     */
    public void setTitle(String title){
        this.title = title;
    }

    /**
     * Add the minimum for the chart.
     *
     * @param minimum The minimum to add.
     */
    public void setMinimum(Number minimum) {
        this.minimum = minimum;
    }

    /**
     * Add the maximum for the chart.
     *
     * @param maximum The maximum to add.
     */
    public void setMaximum(Number maximum) {
        this.maximum = maximum;
    }

    /**
     * clear all the drawn columns and their values.
     */
    public void clearColumns(){
        columns.clear();
    }

    /**
     * Get the total amount of columns in the chart.
     *
     * @return The column count.
     */
    public int getColumnCount(){
        return columns.size();
    }

    /**
     * Get the total amount of entries in the chart.
     *
     * @return The entry count.
     */
    public int getEntryCount(){
        return entries.size();
    }

    /**
     * Get a specific column in the chart.
     *
     * @param column The index of the column.
     * @return The column.
     */
    public DataColumn getColumn(int column){
        return columns.get(column);
    }

    /**
     * Get an entry from the chart.
     *
     * @param index The index of the entry.
     * @return The entry.
     */
    public DataEntry getEntry(int index){
        return entries.get(index);
    }

    /**
     * Add a set to the collection of the chart.
     *
     * @param color The color to draw the set in.
     * @return The new set.
     */
    public Series addSet(int color){
        Series series = new Series(color);
        sets.add(series);
        return series;
    }

    /**
     * The maximum value of the y-axis.
     *
     * @return The maximum.
     */
    public Number getMaximum(){
        return maximum;
    }

    /**
     * The minimum value of the y-axis.
     *
     * @return The minimum.
     */
    public Number getMinimum(){
        return minimum;
    }

    /**
     * Get the amount of bar sets in this chart.
     *
     * @return The amount of sets.
     */
    public int getSetCount(){
        return sets.size();
    }

    /**
     * Check if the dataset currently holds values.
     *
     * @return True if a set has a label, or a non-zero color together with a style; false otherwise.
     */
    public boolean hasValues(){
        // Null series are skipped; a series counts if it has a label, or a non-zero color together
        // with a style.
        int i, count;
        for (i = 0, count = sets.size(); i < count; i++){
            Series series;
            series = sets.get(i);
            if (series != null) {
                if (series.getLabel() != null) return true;
                // A color of 0 counts as unset here, so a styled series with color 0 and no label
                // does not make the data count as having values.
                if (series.getIndex() != 0 && series.getStyle() != null) return true;
            }
        }
        return false;
    }

    /**
     * Get the set with the given index.
     *
     * @param index The index of the set.
     * @return The set at that index.
     */
    public Series getSet(int index){
        return sets.get(index);
    }

    /**
     * Add a regular set to the dataset with the next default color.
     *
     * @return The new set.
     */
    public Series addSet() {
        // Uses the set count before the add, so the first set gets COLORS[0].
        return addSet(DataColumn.COLORS[sets.size()% DataColumn.COLORS.length]);
    }
}
