/*
 * An empty class with no state; the path helpers take one only as an ignored constructor argument.
 */
package app.storage;

public class Marker {
    public Marker() { super(); }
}
