/*
 * Five fixed percentage levels, each holding its number and a text built at construction by
 * SuffixFormat.PERCENT. forValue maps a stored number back to a constant. codec and its three
 * alias fields all point to one LevelValueAdapter.
 */
package app.diplomacy;

import app.loader2.AbstractSerializer;
import app.format.number.SuffixFormat;

//Percentage levels
public enum LevelValue {
    //Values
    VAL_000(0),
    VAL_050(50),
    VAL_075(75),
    VAL_100(100),
    VAL_125(125);

    /**
     * values() builds a new array on each call; this array is built once and returned by both
     * getValues and cachedValues().
     */
    public static final LevelValue[] cachedValues = LevelValue.values();
    public static final AbstractSerializer<LevelValue> codec = new LevelValueAdapter();
    public static final AbstractSerializer<LevelValue> Flags = codec;
    public static final AbstractSerializer<LevelValue> FLAGS = codec;
    public static final AbstractSerializer<LevelValue> SERIALIZER = codec;

    //Small helper
    public static LevelValue[] getValues() {
        return cachedValues;
    }

    public static LevelValue[] cachedValues() {
        return getValues();
    }

    //Looks up by value, VAL_000 if none matches
    public static LevelValue forValue(int id) {
        for(int i = 0; i < getValues().length; i++)
            if(getValues()[i].value == id)
                return getValues()[i];
        // Unknown numbers fall back instead of failing: forValue(60) scans all five levels and
        // returns VAL_000.
        return VAL_000;
    }

    //The percentage and its text
    public int value;
    public String description;


    //Retrieves the value
    public int getValue() {
        return value;
    }

    public int getPercent() {
        return value;
    }

    //Retrieves the description
    public String getDescription() {
        return description;
    }

    LevelValue(int value) {
        this.value = value;
        description = SuffixFormat.PERCENT.format(value);
    }
}
