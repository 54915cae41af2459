/*
 * Declares a widget whose minimum size comes from a Sizes object that reports width and height.
 * Two abstract helpers fix one dimension at 0 and leave the other open. DEFAULT_SIZES is one
 * shared all-zero instance.
 */
package app.layout.wrap;

import app.ui.container.Widget;

/**
 * Interface for view-layouts to provide a minWidth and minHeight
 */
public interface SizeSource extends Widget {

    public interface Sizes {

        int getWidth();

        int getHeight();
    }

    abstract class ZeroWidthSizes implements Sizes {

        @Override
        public final int getWidth() {
            return 0;
        }
    }

    abstract class ZeroHeightSizes implements Sizes {

        @Override
        public final int getHeight() {
            return 0;
        }
    }

    Sizes DEFAULT_SIZES = new ZeroSizeProvider();
}
