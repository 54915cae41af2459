/*
 * Content stores a single Value and reads it through keys. getString asks that Value for
 * Key.STRING, while setString and setState(Bitmap) wrap their argument in a new StringProperty or
 * StateProperty. Each set replaces the whole Value, so after setString a bitmap set earlier no
 * longer comes back for Key.STATE.
 */
package app.distribution;

import app.image.Bitmap;

public interface Content {

    String getString();

    void setString(String string);

    Value getContent();

    void setState(Value values);

    void setState(Bitmap state);

    /** Same as getString: the text on the clipboard. */
    default String getText() {
        return getString();
    }

    /** Same as setString. */
    default void setText(String text) {
        setString(text);
    }

    abstract class ContentBase implements Content {

        @Override
        public final String getString() {
            Value value = getContent();
            // A StateProperty answers null for Key.STRING, so after setState(Bitmap) this returns
            // null; the cast relies on only StringProperty answering STRING.
            return value != null ? (String) value.get(Key.STRING) : null;
        }

        @Override
        public final void setString(String value) {
            setState(new StringProperty(this, value));
        }

        @Override
        public void setState(Bitmap state) {
            setState(new StateProperty(this, state));
        }
    }

    interface Value {
        Object get(Key key);
    }

    interface Key {
        Key STRING = new StringKey();
        Key STATE = new StateKey();
    }
}
