/*
 * Value that holds a Bitmap and answers only the Content.Key.STATE instance, by reference; every
 * other key, including STRING, gets null.
 */
package app.distribution;

import app.image.Bitmap;

public class StateProperty implements Content.Value {

    public final Content.ContentBase owner;
    public final Bitmap state;

    public StateProperty(Content.ContentBase owner, Bitmap state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public Object get(Content.Key key) {
        return key == Content.Key.STATE ? state : null;
    }
}
