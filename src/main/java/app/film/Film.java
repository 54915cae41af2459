/*
 * Defines animated films that draw as meshes, along with the byte format they are stored in. A
 * ByteFilm holds encoded bytes. On its first load it checks the magic, decodes the bitmap, filter
 * and frame table, and wraps the resulting player in a ProxyFilm that does the drawing; later
 * loads only count. ProxyFilm.serialize writes the same layout that ByteFilm.decode reads, so
 * fromData followed by load rebuilds a PackedAnimation. loadAsync fetches bytes from a DataSource
 * and hands a ByteFilm to a Callback through FilmLoadCallback.
 */
package app.film;

import anime.frame.Animation.Frame;
import anime.frame.PackedAnimation;
import anime.frame.ParticleEmitter;
import app.emoticon.FontFactory;
import app.glyph.error.IoError;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Drawer;
import app.graphics.texture.Texture.TextureFilter;
import app.image.Bitmap;
import app.image.ImageUtils;
import app.io.buffer.ArraySource;
import app.io.buffer.ByteChunkBuffer;
import app.io.buffer.ChunkedSource;
import app.io.buffer.CloseAwareSource;
import app.io.buffer.DataInputSource;
import app.io.buffer.SinkDataWriter;
import app.loader2.AbstractSerializer;
import app.loader2.ByteString;
import app.loader2.ByteString.LeafByteString;
import app.loader2.ByteString.RopeByteString;
import app.logging.Logs;
import app.mesh.ExtendedMesh;
import app.mesh.ExtendedMesh.ExtendedMeshAdapter;
import app.mesh.Mesh;
import app.nav.AppContext;
import app.render.task.Action;
import app.render.task.Callback;
import app.storage.DataSource;
import app.ui.layout2.ImageElement;
import gfx.atlas.pages.AtlasPageSet;

public abstract class Film extends ExtendedMeshAdapter {
    public static final FilterMode DEFAULT_FILTER;
    public static final AbstractSerializer<Film> CODEC;
    /**
     * Leading bytes of every encoded film. ByteFilm.load compares against them, and decode skips
     * past them.
     */
    public static final LeafByteString MAGIC;
    public static final RopeByteString MAGIC_TAGS;

    public abstract byte[] getBytes();

    public abstract PackedAnimation getFrame();

    public static Film fromBytes(byte[] bytes) {
        // Null bytes give a null film. The bytes themselves are not checked until load.
        return bytes == null ? null : new Film.ByteFilm(bytes);
    }

    public static Film fromData(PackedAnimation packedAnimation, FilterMode filter) {
        // Encodes the animation in the film format right away, so the result decodes like bytes
        // read from storage.
        return packedAnimation == null ? null : new Film.ByteFilm(Film.ProxyFilm.encode(packedAnimation, filter));
    }

    public static void loadAsync(Callback<Film> callback, DataSource name) {
        // No decoding happens here. The FilmLoadCallback set as processor receives the buffer and
        // reports the outcome to callback.
        CloseAwareSource source = CloseAwareSource.of(ChunkedSource.of(name.open()));
        FilmLoadCallback fallback = new FilmLoadCallback(callback, name);
        source.setProcessor(fallback);
    }

    public final void load(Action callback) {
        this.load(callback, AppContext.getInstance().getDefaultPageSet());
    }

    public final void loadWith(AtlasPageSet filter) {
        this.load((Action)null, filter);
    }

    @Override
    public final void retain() {
        // Retaining is a load with no callback, so a decode failure here leaves ByteFilm showing
        // an error image rather than reporting the error.
        this.load((Action)null);
    }

    public abstract void load(Action callback, AtlasPageSet filter);

    static {
        DEFAULT_FILTER = Film.FilterMode.INT_SMOOTH;
        CODEC = new FilmCodec();
        MAGIC = ByteString.fromAscii("film");
        MAGIC_TAGS = ByteString.concat(new ByteString[]{MAGIC});
    }

    /**
     * The ordinal is written as the filter byte: INT_SMOOTH is 0, INT_SMOOTH_MIPMAP is 1 and
     * INT_PIXELY is 2. decode maps these back to SMOOTH, SMOOTH_MIPMAP and PIXELY.
     */
    public static enum FilterMode {
        INT_SMOOTH,
        INT_SMOOTH_MIPMAP,
        INT_PIXELY;

        public static final FilterMode[] VALUES = values();

        private FilterMode() {
        }
    }

    static final class ByteFilm extends Film {
        /**
         * Counts loads not yet released. The decoded delegate exists only while this is above
         * zero.
         */
        public int refCount;
        public byte[] bytes;
        public TextureFilter filter;
        public Mesh delegate;
        public boolean delegateIsInt;

        public ByteFilm(byte[] bytes) {
            this.refCount = 0;
            this.bytes = bytes;
            this.filter = null;
            this.delegate = null;
            this.delegateIsInt = false;
        }

        @Override
        public void load(Action callback, AtlasPageSet filter) {
            // Only the first load decodes; later loads just raise the count.
            if (this.refCount == 0) {
                try {
                    int i = 0;

                    boolean ok;
                    while(true) {
                        // Compares the leading bytes with the magic. An array shorter than the
                        // magic throws inside the try and takes the error path.
                        if (i >= Film.MAGIC.getBytes().length) {
                            ok = true;
                            break;
                        }

                        if (this.bytes[i] != Film.MAGIC.getBytes()[i]) {
                            ok = false;
                            break;
                        }

                        ++i;
                    }

                    if (!ok) {
                        throw new IoError("Unknown film format different from FILM.");
                    }

                    Object[] data = this.decode();
                    // data[0] is the animation and data[1] the stored filter, in the order decode
                    // returns them.
                    this.filter = ((TextureFilter)data[1]).resolve();
                    this.delegate = new Film.ProxyFilm(((PackedAnimation)data[0]).toPlayer(this.filter, filter));
                    ++this.refCount;
                    // On success the count is raised before the callback is told.
                    if (callback != null) {
                        callback.onDone();
                    }
                } catch (Exception e) {
                    Logs.error("Error retaining film.", e);
                    // With a callback, the error is passed on and the count stays at zero, so the
                    // next load tries again. Without one, an error image takes the delegate's
                    // place and is counted as loaded.
                    if (callback != null) {
                        callback.onError(e);
                    } else {
                        try {
                            this.delegate = new ImageElement(AppContext.getGraphics().createImage(ImageUtils.createErrorImage("ERR/Film Retain", e), filter));
                        } catch (Exception e2) {
                            Logs.error("Error creating ERR-film.", e2);
                            this.delegate = FontFactory.newSpacer(-65536);
                        }

                        ++this.refCount;
                    }
                }

                // Recomputed after both paths, so drawing matches whichever delegate was set.
                this.delegateIsInt = this.delegate instanceof ExtendedMesh;
            } else {
                ++this.refCount;
            }

        }

        @Override
        public void release() {
            --this.refCount;
            // The last release frees the decoded player but keeps the bytes, so a later load can
            // decode again.
            if (this.refCount == 0) {
                this.filter = null;
                this.delegate.release();
                this.delegate = null;
                this.delegateIsInt = false;
            }

        }

        /**
         * Reads the layout written by ProxyFilm.serialize and returns the animation and the
         * filter. Any failure, including an unknown version byte, is rethrown as a
         * RuntimeWrapperException.
         */
        public final Object[] decode() {
            try {
                Bitmap bitmap = null;
                TextureFilter filter = null;
                PackedAnimation animation = null;
                DataInputSource dataIn = new DataInputSource(new ArraySource(this.bytes));
                dataIn.skip(Film.MAGIC.getBytes().length);
                byte version = dataIn.readByte();
                if (version == 1) {
                    // Filter byte 1 means SMOOTH_MIPMAP, 2 means PIXELY, and any other value means
                    // SMOOTH.
                    switch(dataIn.readByte()) {
                        case 1:
                            filter = TextureFilter.SMOOTH_MIPMAP;
                            break;
                        case 2:
                            filter = TextureFilter.PIXELY;
                            break;
                        default:
                            filter = TextureFilter.SMOOTH;
                    }

                    // The image is length-prefixed: a 4-byte count, then that many bytes handed to
                    // Picture.decodeBitmap.
                    int len = dataIn.readInt();
                    bitmap = Picture.decodeBitmap(dataIn.takeBytes(len));
                    int figureWidth = dataIn.readInt();
                    int figureHeight = dataIn.readInt();
                    int loopCount = dataIn.readInt();
                    int playOffset = dataIn.readInt();
                    int delay = dataIn.readInt();
                    int frameCount = dataIn.readInt();
                    animation = PackedAnimation.createFull(bitmap, figureWidth, figureHeight, loopCount, playOffset, delay, frameCount);

                    // Each frame record is 28 bytes: two ints, eight shorts and a color int.
                    for(int i = 0; i < frameCount; ++i) {
                        int index = dataIn.readInt();
                        int frameDelay = dataIn.readInt();
                        short frameX = dataIn.readShort();
                        short frameY = dataIn.readShort();
                        short frameWidth = dataIn.readShort();
                        short frameHeight = dataIn.readShort();
                        short frameSourceX = dataIn.readShort();
                        short frameSourceY = dataIn.readShort();
                        short frameSourceWidth = dataIn.readShort();
                        short frameSourceHeight = dataIn.readShort();
                        int frameColor = dataIn.readInt();
                        Frame frame = new Frame(index, frameDelay, frameX, frameY, frameWidth, frameHeight, frameSourceX, frameSourceY, frameSourceWidth, frameSourceHeight, frameColor);
                        animation.addFrame(frame);
                    }

                    return new Object[]{animation, filter};
                } else {
                    throw new RuntimeWrapperException(new IoError("Unknown film version: " + version));
                }
            } catch (Exception e) {
                throw new RuntimeWrapperException(new IoError(e, "Error reading film data."));
            }
        }

        @Override
        public PackedAnimation getFrame() {
            // Decodes the bytes afresh on every call, whatever refCount is.
            return (PackedAnimation)this.decode()[0];
        }

        @Override
        public byte[] getBytes() {
            return this.bytes;
        }

        @Override
        public int getCoordinate(int index) {
            // Before load, or after the last release, the delegate is null and sizes read as 0.
            return this.delegate != null ? this.delegate.getCoordinate(index) : 0;
        }

        @Override
        public int getWidth() {
            return this.delegate != null ? this.delegate.getWidth() : 0;
        }

        @Override
        public int getHeight() {
            return this.delegate != null ? this.delegate.getHeight() : 0;
        }

        @Override
        public int getSpan(int index) {
            return this.delegate != null ? this.delegate.getSpan(index) : 0;
        }

        @Override
        public void drawRegionExtended(Drawer g, int x, int y, int width, int height, int canvasX, int canvasY, int canvasWidth, int canvasHeight, long options) {
            // Draws nothing while the film is not loaded.
            if (this.delegate != null) {
                if (this.delegateIsInt) {
                    ((ExtendedMesh)this.delegate).drawRegionExtended(g, x, y, width, height, canvasX, canvasY, canvasWidth, canvasHeight, options);
                } else {
                    this.delegate.drawRegionWithFlags(g, x, y, width, height, options);
                }
            }

        }
    }

    /**
     * Adapts a decoded player to the mesh interface by forwarding every call to it.
     */
    private static final class ProxyFilm extends ExtendedMeshAdapter {
        public final ParticleEmitter delegate;

        public ProxyFilm(ParticleEmitter delegate) {
            this.delegate = delegate;
        }

        public static byte[] encode(PackedAnimation data, FilterMode filter) {
            return serialize(data, filter);
        }

        public static byte[] serialize(PackedAnimation animation, FilterMode filter) {
            try {
                byte[] imageBytes = Picture.encodeBitmap(animation.getGraphic());
                // Exact output size: the magic, a version byte, a filter byte, a 4-byte image
                // length, the image, six header ints (24 bytes) and 28 bytes per frame. For
                // example, a 100-byte image with 2 frames needs the magic plus 1 + 1 + 4 + 100 +
                // 24 + 56 = 186 bytes.
                int totalSize = Film.MAGIC.getBytes().length + 1 + 1 + 4 + imageBytes.length + 4 + 4 + 4 + 4 + 4 + 4 + animation.getFrameCount() * (4 + 4 + 2 + 2 + 2 + 2 + 2 + 2 + 2 + 2 + 4);
                byte[] result = new byte[totalSize];
                SinkDataWriter output = new SinkDataWriter(new ByteChunkBuffer(result));
                output.write(Film.MAGIC.getBytes());
                // Version 1 is the only version decode accepts.
                output.writeByte((byte)1);
                output.writeByte((byte)filter.ordinal());
                output.writeInt(imageBytes.length);
                output.write(imageBytes);
                output.writeInt(animation.getFrameWidth());
                output.writeInt(animation.getFrameHeight());
                output.writeInt(animation.getLoopCount());
                output.writeInt(animation.getPlayOffset());
                output.writeInt(animation.getFrameDelay());
                output.writeInt(animation.getFrameCount());

                // The field order here must match decode's reads field for field, or later frames
                // would be read from the wrong offsets.
                for(int i = 0; i < animation.getFrameCount(); ++i) {
                    Frame frame = animation.getFrame(i);
                    output.writeInt(frame.getIndex());
                    output.writeInt(frame.getDuration());
                    output.writeShort(frame.getX());
                    output.writeShort(frame.getY());
                    output.writeShort(frame.getWidth());
                    output.writeShort(frame.getHeight());
                    output.writeShort(frame.getSourceX());
                    output.writeShort(frame.getSourceY());
                    output.writeShort(frame.getSourceWidth());
                    output.writeShort(frame.getSourceHeight());
                    output.writeInt(frame.getColor());
                }

                return result;
            } catch (Exception e) {
                throw new RuntimeWrapperException(e);
            }
        }

        @Override
        public void retain() {
            this.delegate.retain();
        }

        @Override
        public void release() {
            this.delegate.release();
        }

        @Override
        public int getCoordinate(int index) {
            return this.delegate.getCoordinate(index);
        }

        @Override
        public int getWidth() {
            return this.delegate.getWidth();
        }

        @Override
        public int getHeight() {
            return this.delegate.getHeight();
        }

        @Override
        public int getSpan(int index) {
            return this.delegate.getSpan(index);
        }

        @Override
        public void drawRegionExtended(Drawer g, int x, int y, int width, int height, int canvasX, int canvasY, int canvasWidth, int canvasHeight, long options) {
            this.delegate.drawRegionExtended(g, x, y, width, height, canvasX, canvasY, canvasWidth, canvasHeight, options);
        }
    }
}
