/*
 * Value that holds one string and answers only the Content.Key.STRING instance, by reference.
 * Other keys get null, and a null string also gives null.
 */
package app.distribution;

public class StringProperty implements Content.Value {

    public final Content.ContentBase owner;
    public final String string;

    public StringProperty(Content.ContentBase owner, String string) {
        this.owner = owner;
        this.string = string;
    }

    @Override
    public Object get(Content.Key key) {
        return key == Content.Key.STRING ? string : null;
    }
}
