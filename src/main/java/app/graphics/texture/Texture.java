/*
 * Texture contract joining Dimensions, ExtendedMesh and RefCounted, with a filter enum and an
 * abstract base. TextureFilter records whether a filter uses mipmaps. Its resolve method drops
 * mipmapping on any device the current AppContext does not report as desktop. AbstractTexture maps
 * getWidth and getHeight onto getW and getHeight2, and converts lengths between the two axes by
 * their ratio.
 */
package app.graphics.texture;

import app.distribution.DeviceType;
import app.glyph.error.RuntimeWrapperException;
import app.image.Dimensions;
import app.mesh.ExtendedMesh;
import app.nav.AppContext;
import app.refcount.RefCounted;

public interface Texture extends Dimensions, ExtendedMesh, RefCounted {

    TextureFilter DEFAULT_FILTER = TextureFilter.SMOOTH;

    enum TextureFilter {
        SMOOTH(false),
        SMOOTH_MIPMAP(true),
        PIXELY(false);

        public static final TextureFilter[] VALUES = TextureFilter.values();

        public boolean mipmap;

        TextureFilter(boolean mipmap) {
            this.mipmap = mipmap;
        }

        /**
         * SMOOTH_MIPMAP falls back to SMOOTH, and the other constants map to themselves. The
         * default branch throws only for a constant the switch does not list.
         */
        public TextureFilter withoutMipmap() {
            switch (this) {
                case SMOOTH:
                case SMOOTH_MIPMAP:
                    return SMOOTH;
                case PIXELY:
                    return PIXELY;
                default:
                    throw new RuntimeWrapperException("Type not implemented: " + this);
            }
        }

        public TextureFilter resolve() {
            // only desktop devices keep the filter as it is
            if (AppContext.current().getDeviceType() == DeviceType.DESKTOP) {
                return this;
            }

            // On a non-desktop device SMOOTH_MIPMAP becomes SMOOTH, while SMOOTH and PIXELY come
            // back unchanged.
            return withoutMipmap();
        }
    }

    abstract class AbstractTexture extends ExtendedMesh.ExtendedMeshAdapter implements Texture {

        /**
         * {@inheritDoc}
         */
        @Override
        public final int getCoordinate(int x) {
            // Integer maths, multiplying before dividing: getW 200, getHeight2 100 and x = 50 give
            // 200*50/100 = 100, and getSpan gives 100*50/200 = 25. A zero divisor throws
            // ArithmeticException, and large products can overflow int before the division.
            return getW() * x / getHeight2();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final int getHeight() {
            return getHeight2();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final int getWidth() {
            return getW();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final int getSpan(int x) {
            return getHeight2() * x / getW();
        }
    }
}
