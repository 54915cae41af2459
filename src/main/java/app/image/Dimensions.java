/*
 * Width and height accessors, with getH as an alias of getHeight2.
 */
package app.image;

public interface Dimensions {
    int getW();
    int getHeight2();

    /** Same as getHeight2. */
    default int getH() {
        return getHeight2();
    }
}
