package app.idol.sprite;

import app.color.AdjustFilter;
import app.color.HsvOffset;
import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;
import app.image.Bitmap;
import app.loader2.AbstractSerializer;
import app.mesh.Mesh;
import app.nav.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of frames that shares one texture, rebuilt from every frame whenever the frame list
 * changes.
 */
public final class Sequence extends Mesh.MeshAdapter {
    public List<Frame> frames;
    public Texture texture;  // Created in retain(), cleared when the last reference is released
    public boolean dirty = false;  // Set when frames change; the texture is rebuilt before the next draw
    /**
     * Counts retain() calls not yet matched by release(); the texture lives while this is above
     * zero.
     */
    public int refCount = 0;

    public Sequence() {}

    /**
     * Creates an empty sequence.
     * @return Empty sequence
     */
    public static Sequence create() {
        Sequence sheet = new Sequence();
        sheet.frames = new ArrayList<>(16);
        return sheet;
    }

    /**
     * Marks the texture stale so that the next draw uploads a fresh bitmap.
     */
    public void insert(int index, Frame frame) {
        frames.add(index, frame);
        dirty = true;
    }

    public void replace(int index, Frame frame) {
        frames.set(index, frame);
        dirty = true;
    }

    /**
     * Draws every frame, with its filter if it has one, onto a single bitmap
     * the size of the first frame.
     * @return Bitmap holding all frames
     */
    public Bitmap buildTexture() {
        // Sized from the first frame only, so a frame list that is empty throws, and larger frames
        // are clipped to that size.
        Bitmap bitmap = Bitmap.create(frames.get(0).bitmap.getW(), frames.get(0).bitmap.getHeight2());
        for (int i = 0; i < frames.size(); i++) {
            Frame frame = frames.get(i);
            if (frame.filter != null) {
                bitmap.draw(frame.bitmap, new AdjustFilter(frame.filter));
            } else {
                bitmap.draw(frame.bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Must pair with an earlier retain(); releasing with no texture held throws when the count
     * reaches zero.
     */
    public synchronized void release() {
        refCount--;
        if (refCount == 0) {
            texture.release();
            texture = null;
        }
    }

    /**
     * The upload happens only for the first holder, and any pending dirty state is cleared because
     * the fresh texture already reflects the current frames.
     */
    public synchronized void retain() {
        if (texture == null) {
            texture = AppContext.graphics().createTexture(buildTexture(), Texture.DEFAULT_FILTER, null);
            dirty = false;
        }
        refCount++;
    }

    /**
     * These size queries forward to the first frame and give 0 while the sequence has no frames.
     */
    @Override
    public int getCoordinate(int i) {
        return frames.size() != 0 ? frames.get(0).getCoordinate(i) : 0;
    }

    @Override
    public int getHeight() {
        return frames.size() != 0 ? frames.get(0).getHeight() : 0;
    }

    @Override
    public int getWidth() {
        return frames.size() != 0 ? frames.get(0).getWidth() : 0;
    }

    @Override
    public int getSpan(int i) {
        return frames.size() != 0 ? frames.get(0).getSpan(i) : 0;
    }

    /**
     * Draws nothing until retain() has created a texture; a stale texture is released and
     * uploaded again here before drawing.
     */
    @Override
    public void drawRegionWithFlags(Drawer drawer, int x, int y, int width, int height, long flags) {
        // Holds the lock so that release() and retain() cannot change the texture while it is
        // checked, rebuilt and drawn.
        synchronized (this) {
            Texture texture = this.texture;
            if (texture != null) {
                if (dirty) {
                    texture.release();
                    this.texture = AppContext.graphics().createTexture(buildTexture(), Texture.DEFAULT_FILTER, null);
                    dirty = false;
                }
                drawer.draw(this.texture, x, y, width, height);
            }
        }
    }

    /**
     * A single bitmap with an optional colour filter; it holds its own texture apart from the one
     * its sequence holds.
     */
    public static final class Frame extends Mesh.MeshAdapter {
        public static final AbstractSerializer<Frame> ADAPTER = new FrameAdapter();
        public Texture texture;  // Created in retain(), cleared when the last reference is released
        public int refCount = 0;
        public Bitmap bitmap;
        public HsvOffset filter;

        public Frame() {}

        /**
         * Creates a frame with no adjustments.
         * @param bitmap The bitmap of the frame
         */
        public Frame(Bitmap bitmap) {
            this(bitmap, null);
        }

        /**
         * Creates a frame from a bitmap.
         * @param bitmap The bitmap of the frame
         * @param filter Colour adjustment applied when drawing, or null
         */
        public Frame(Bitmap bitmap, HsvOffset filter) {
            this.bitmap = bitmap;
            this.filter = filter;
        }

        /**
         * Builds the bitmap of this frame with its filter applied, if it has one.
         * @return Bitmap image of the frame
         */
        public Bitmap buildBitmap() {
            if (filter != null) {
                Bitmap result = Bitmap.create(bitmap.getW(), bitmap.getHeight2());
                result.draw(bitmap, new AdjustFilter(filter));
                return result;
            }
            return bitmap;
        }

        /**
         * Releasing without a matching retain() leaves the texture null, so reaching zero then
         * throws.
         */
        public synchronized void release() {
            refCount--;
            if (refCount == 0) {
                texture.release();
                texture = null;
            }
        }

        public synchronized void retain() {
            if (texture == null) {
                texture = AppContext.graphics().createTexture(buildBitmap(), Texture.DEFAULT_FILTER, null);
            }
            refCount++;
        }

        /**
         * getHeight() gives the bitmap height and getWidth() the bitmap width.
         */
        @Override
        public int getHeight() {
            return bitmap.getHeight2();
        }

        /**
         * Scales getHeight() by i / getWidth(); values above getWidth() give getHeight().
         */
        @Override
        public int getSpan(int i) {
            if (i > getWidth()) {
                return getHeight();
            }
            // Integer arithmetic rounds down; for a width of 10 and a height of 4, i = 5 gives 4
            // * 5 / 10 = 2.
            return getHeight() * i / getWidth();
        }

        /**
         * Scales getWidth() by i / getHeight(); values above getHeight() give getWidth().
         */
        @Override
        public int getCoordinate(int i) {
            // A bitmap height of 0 makes getHeight() 0, so any i of zero or less divides by zero.
            if (i > getHeight()) {
                return getWidth();
            }
            return getWidth() * i / getHeight();
        }

        @Override
        public int getWidth() {
            return bitmap.getW();
        }

        @Override
        public void drawRegionWithFlags(Drawer drawer, int x, int y, int width, int height, long flags) {
            Texture texture = this.texture;
            if (texture != null) {
                drawer.draw(texture, x, y, width, height);
            }
        }
    }
}
