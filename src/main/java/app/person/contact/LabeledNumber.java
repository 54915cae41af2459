/*
 * Holds one contact entry as a mutable pair of label and number strings, with getters, setters and
 * a shared serializer that writes and reads it; getUrl returns the same number field.
 */
package app.person.contact;

import app.loader2.AbstractSerializer;

public class LabeledNumber {

    public static final AbstractSerializer<LabeledNumber> SERIALIZER = new LabeledNumberSerializer();

    public String label;
    public String number;

    public LabeledNumber(String label, String number) {
        this.label = label;
        this.number = number;
    }

    public String getLabel() {
        return label;
    }

    public String getNumber() {
        return number;
    }

    // A website entry keeps its URL as the number.
    public String getUrl() {
        return number;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
