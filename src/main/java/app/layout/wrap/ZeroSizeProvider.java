/*
 * Reports 0 for both width and height; SizeSource uses it as its default.
 */
package app.layout.wrap;

/**
 * Provides default zero-sizes
 */
public final class ZeroSizeProvider implements SizeSource.Sizes {

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }
}
