package app.chart.data;

import app.glyph.error.RuntimeWrapperException;
import app.mesh.Mesh;

import java.util.ArrayList;
import java.util.List;

/**
 * A column to display in the chart.
 */
public final class DataColumn
{
    /**
     * The default colors to use.
     */
    public static final int[] COLORS = new int[]{
        0xff3366cc, 0xffdc3912, 0xffff9900, 0xff109618,
        0xff990099, 0xff3b3eac, 0xff0099c6, 0xffdd4477,
        0xff66aa00, 0xffb82e2e, 0xff316395, 0xff994499,
        0xff22aa99, 0xffaaaa11, 0xff6633cc, 0xffe67300,
        0xff8b0707, 0xff329262, 0xff5574a6, 0xff3b3eac
    };

    /**
     * The default value.
     */
    public static final Number DEFAULT_VALUE = 0;

    /**
     * The heading of the column, if any
     */
    public String text;

    /**
     * The label of the column, if any
     */
    public String label;

    /**
     * The color of the column entries.
     */
    public int index;

    /**
     * The style of the column.
     */
    public Mesh style;

    /**
     * The values to display.
     */
    public List<Number> values;

    /**
     * The text representation of the values, or empty if no value can be set.
     */
    public List<String> texts;

    /**
     * Make a column.
     *
     * @param index The colorIndex of the column.
     * @param entryCount The amount of entries in the column.
     */
    public DataColumn(int index, int entryCount){
        this.index = index;
        this.label = null;
        this.text = null;
        this.style = null;

        // The entry count only presizes the lists; both start empty and grow on demand.
        values = new ArrayList<>(entryCount);
        texts = new ArrayList<>(entryCount);
    }

    /**
     * @return The heading of the row, if any.
     */
    public String getCode(){
        return text;
    }

    /**
     * @param label The label to use this column from.
     */
    public void setLabel(String label){
        this.label = label;
    }

    /**
     * @return The label of the column, if any.
     */
    public String getLabel(){
        return label;
    }

    /**
     * @return The column index of the column
     */
    public int getIndex(){
        return index;
    }

    /**
     * @param text The new text of the column.
     */
    public void setText(String text){
        this.text = text;
    }

    /**
     * @return The style of the column
     */
    public Mesh getStyle(){
        return style;
    }

    /**
     * Set a value in the column.
     *
     * @param idx The index of the entry to change.
     * @param value The value at that index.
     */
    public void setValue(int idx, Number value){
        setValueAt(idx, value);
    }

    /**
     * Set a value in the column, growing the column as needed.
     *
     * @param idx The index of the entry to change.
     * @param value The value at that index.
     */
    public final void setValueAt(int idx, Object value){
        Number number;

        // Negative indexes throw, while indexes past the end grow the column.
        if (idx < 0)
            throw new RuntimeWrapperException("Column needs to be >= 0 (was " + idx + ").");

        // Gaps are padded with DEFAULT_VALUE and an empty text, so values and texts always keep
        // the same length.
        while (idx >= values.size()) {
            values.add(DEFAULT_VALUE);
            texts.add("");
        }
        // Non-Number values store a null number and keep only their text.
        values.set(idx, (value instanceof Number) ? (Number)value : null);
        if (value != null){
            if (value instanceof Number){
                number = (Number)value;
                // Infinities get quoted symbol texts instead of the Number's own toString.
                if (number.doubleValue() == Double.POSITIVE_INFINITY)
                    texts.set(idx, "\"∞\"");
                else if (number.doubleValue() == Double.NEGATIVE_INFINITY)
                    texts.set(idx, "\"-∞\"");
                else
                    texts.set(idx, number.toString());
            } else {
                // Any other non-null value is cast to String, so a value that is neither a Number
                // nor a String throws ClassCastException.
                texts.set(idx, (String)value);
            }
        } else {
            texts.set(idx, "");
        }
    }

    /**
     * Get the value from the column.
     *
     * @param idx The index of the entry.
     * @return The value at that index.
     */
    public Number getValue(int idx){
        if (idx < 0)
            throw new RuntimeWrapperException("Column needs to be >= 0 (was " + idx + ").");

        if (idx < values.size()) {
            return values.get(idx);
        }
        // Reads past the end give DEFAULT_VALUE and do not grow the column.
        return DEFAULT_VALUE;
    }

    /**
     * Get the text representation value from the column.
     *
     * @param idx The index of the entry.
     * @return The value at that index.
     */
    public String getText(int idx){
        if (idx < 0)
            throw new RuntimeWrapperException("Column needs to be >= 0 (was " + idx + ").");

        // Bounds are checked against values, which is safe because both lists always have the same
        // length.
        if (idx < values.size()) {
            return texts.get(idx);
        }
        return "";
    }
}
