/*
 * Decodes an image file into a libGDX Pixmap and turns it into the result its CallbackType asks
 * for, then notifies the callback and calls releasePendingLoad for the loader. BITMAP copies
 * pixels into an app Bitmap, while the other types hand the pixmap to DirectGL factories with the
 * filter options and the buffered flag. Unlike DataReadyListener, which queues decoding as a
 * DataLoadTask, all work and callbacks here happen on the thread that calls run.
 */
package app.platform;

import app.backend.gdx.WebFile;
import app.font.shader.DirectGL;
import app.font.shader.GLTextureAtlas;
import app.font.shader.ShadedTile;
import app.font.shader.SolidTile;
import app.font.shader.TexturedTile;
import app.font.shader.Tile;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Texture;
import app.image.Bitmap;
import app.render.buffer.PixelBuffers;
import app.render.task.Callback;
import app.storage.DataSource;
import com.badlogic.gdx.graphics.Pixmap;

/**
 * Loads graphic on a separate thread.
 */
public class PixmapLoader implements Runnable {

    public final PlatformApplication loader;
    public final DataSource source;
    public final PlatformApplication.CallbackType type;
    public final Callback callback;

    public final Texture.TextureFilter options;

    public final boolean buffered;
    public final GLTextureAtlas filter;

    public PixmapLoader(PlatformApplication loader, DataSource source, PlatformApplication.CallbackType type, Callback callback, Texture.TextureFilter options, boolean buffered, GLTextureAtlas filter) {
        this.loader = loader;
        this.source = source;
        this.type = type;
        this.callback = callback;

        this.options = options;

        this.buffered = buffered;
        this.filter = filter;
    }

    @Override
    public void run() {
        // load pixmap on separate thread
        Pixmap pixmap;
        try {
            // The source must be a WebFile; a failed cast is also a RuntimeException, so it is
            // reported through onError like a decoding failure, and the load is released before
            // returning.
            pixmap = new com.badlogic.gdx.graphics.Pixmap(((WebFile) source).getHandle());
        } catch (RuntimeException e) {
            this.callback.onError(e);
            PlatformApplication.releasePendingLoad(loader);
            return;
        }

        // Each case reports progress 1 and then calls onSuccess, the same order DataLoadTask uses
        // for these CallbackType values.
        switch (type) {
            case BITMAP:  {
                // build image
                int width = pixmap.getWidth();
                int height = pixmap.getHeight();
                Bitmap bitmap = Bitmap.create(width, height);
                // Pixels are copied one by one in row order, so a 3 by 2 pixmap takes 6 getPixel
                // and setPixel pairs; rotateRight8 converts each RGBA8888 value to the layout
                // Bitmap stores.
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // note: libgdx uses OpenGL's RGBA8888 format
                        int pixel = pixmap.getPixel(x, y);
                        bitmap.setPixel(x, y, PixelBuffers.rotateRight8(pixel));
                    }
                }
                // done
                this.callback.onProgress(1);
                this.callback.onSuccess(bitmap);
                break;
            }
            case IMAGE:  {
                // IMAGE is the only case here that passes the GLTextureAtlas filter on to
                // DirectGL.
                Tile texture = DirectGL.createPackedRegion(pixmap.getWidth(), pixmap.getHeight(), pixmap, options, buffered, filter);
                this.callback.onProgress(1);
                this.callback.onSuccess(texture);
                break;
            }
            case IMAGE_BUFFERED: {
                TexturedTile data = DirectGL.createPage(pixmap.getWidth(), pixmap.getHeight(), pixmap, options, buffered);
                this.callback.onProgress(1);
                this.callback.onSuccess(data);
                break;
            }
            case PATTERN:  {
                SolidTile texture = DirectGL.createRegion(pixmap.getWidth(), pixmap.getHeight(), pixmap, options, buffered);
                this.callback.onProgress(1);
                this.callback.onSuccess(texture);
                break;
            }
            case PATTERN_BUFFERED: {
                ShadedTile data = DirectGL.createSprite(pixmap.getWidth(), pixmap.getHeight(), pixmap, options, buffered);
                this.callback.onProgress(1);
                this.callback.onSuccess(data);
                break;
            }
            default:
                throw new RuntimeWrapperException("Callback type not implemented: " + callback);
        }

        // no longer needed
        pixmap.dispose();

        // release now!
        PlatformApplication.releasePendingLoad(loader);
    }

}
