/*
 * Wraps a picture that is loaded on demand from a DataSource and answers size, coordinate and draw
 * calls from the fallback mesh until a loaded delegate is set. loadInto counts references and,
 * while no delegate exists, calls requestLoad, which queues the caller's action as a listener and
 * starts at most one asynchronous load at a time. setDelegate installs a loaded picture, and
 * notifyError and clearListeners settle the waiting listeners and reset pendingLoad. release
 * lowers the count and, at zero, releases and drops the delegate. The lock guards refCount,
 * listeners, pendingLoad and delegate updates, and listener actions are always called outside it.
 */
package app.film;

import app.emoticon.FontFactory;
import app.graphics.texture.Drawer;
import app.image.Bitmap;
import app.loader2.AbstractSerializer;
import app.logging.Logs;
import app.mesh.ExtendedMesh;
import app.mesh.Mesh;
import app.nav.AppContext;
import app.render.task.Action;
import app.render.task.Callback;
import app.storage.DataSource;
import app.ui.layout2.EmptyDrawable;
import gfx.atlas.pages.AtlasPageSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture that is loaded on demand from a data source and uses a fallback mesh until it is available.
 */
public class Sound2 extends Picture {

    /**
     * Read access to a picture of type P; only holders that can swap their picture override set.
     */
    public interface Holder<P extends Picture> {
        P get();

        /** A holder whose picture is fixed doesn't replace it. */
        default void set(P pict) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Adds no members and fixes the held type to plain Picture.
     */
    public interface ResultHolder<T> extends Holder<Picture> {
    }

    /** Holds a sound under the names getSound and setSound. */
    public interface SoundHolder extends Holder<Sound2> {
        Sound2 getSound();

        void setSound(Sound2 sound);

        /**
         * Routes the generic accessors to getSound and setSound, so code using Holder and code
         * using SoundHolder reach the same value.
         */
        @Override
        default Sound2 get() {
            return getSound();
        }

        @Override
        default void set(Sound2 pict) {
            setSound(pict);
        }
    }

    public static final AbstractSerializer<Sound2> SERIALIZER = new PictureSerializer();
    /**
     * Shared instance with no source and EmptyDrawable.INSTANCE as fallback; because source is
     * null, requestLoad completes any action at once and never loads.
     */
    public static final Sound2 EMPTY2 = new Sound2();

    public final DataSource source;
    public final Mesh fallback;
    /**
     * Actions waiting for the load in flight; notifyError and clearListeners notify and clear
     * them, while notifyVolume only reports progress to them.
     */
    public final List<Action> listeners;
    public final Object lock;
    /**
     * True when the fallback is an ExtendedMesh, which lets drawRegionExtended use the extended
     * draw on the fallback.
     */
    public final boolean hasAudioBuffer;
    /**
     * Non-null while a load is in flight; requestLoad uses it to start only one load, and
     * notifyError and clearListeners reset it so a later request can retry.
     */
    public Callback<Picture> pendingLoad;
    /**
     * Raised by loadInto and lowered by release; setDelegate ignores a result that arrives while
     * it is zero.
     */
    public int refCount;
    public Picture delegate;

    public Sound2() {
        this((DataSource) null);
    }

    public Sound2(Mesh fallback) {
        this((DataSource) null, fallback);
    }

    public Sound2(DataSource source) {
        this(source, EmptyDrawable.INSTANCE);
    }

    /**
     * The fallback is a box of the given size around an empty drawable, so getWidth and getHeight
     * report, for example, 64 and 32 before the real picture arrives.
     */
    public Sound2(DataSource source, int width, int height) {
        this(source, FontFactory.createBox(EmptyDrawable.INSTANCE, width, height));
    }

    public Sound2(DataSource source, Mesh fallback) {
        refCount = 0;
        listeners = new ArrayList<>(4);
        lock = new Object();
        this.source = source;
        pendingLoad = null;
        delegate = null;
        this.fallback = fallback;
        this.hasAudioBuffer = (fallback instanceof ExtendedMesh);
    }

    /**
     * Each call must be matched by one release, because both refCount and the fallback's retain
     * count rise by one here on every call.
     */
    @Override
    public final void loadInto(Action action, AtlasPageSet pages) {
        boolean load = false;
        synchronized (lock) {
            refCount += 1;
            if (delegate == null) {
                load = true;
            }
        }
        // The load is requested outside the lock because requestLoad takes the lock itself and may
        // call the action directly.
        if (load) {
            requestLoad(action, pages);
        } else if (action != null) {
            action.onDone();
        }
        fallback.retain();
    }

    /**
     * Uses the shared asset pages and leaves refCount alone, so a result only becomes the delegate
     * if loadInto holds a reference.
     */
    public final void addListener(Action action) {
        requestLoad(action, AppContext.getAssets().getPages());
    }

    /**
     * Before loading, this starts a separate asynchronous read of source that does not go through
     * pendingLoad.
     */
    @Override
    public void loadBytes(Callback<byte[]> buffer) {
        Picture pict = delegate;
        if (pict != null) {
            pict.loadBytes(buffer);
        } else {
            Picture.loadAsync(new PictureLoadCallback(this, buffer), source);
        }
    }

    /**
     * Reports progress without removing listeners; the snapshot is taken under the lock so the
     * list may change while callbacks run.
     */
    public final void notifyVolume(float value) {
        Action[] copy;
        synchronized (lock) {
            copy = listeners.toArray(new Action[listeners.size()]);
        }
        for (int i = 0; i < copy.length; i++) {
            copy[i].onProgress(value);
        }
    }

    public final void requestLoad(Action action, final AtlasPageSet pages) {
        // Three outcomes: already loaded, or no source to load from, completes the action at once;
        // otherwise the action waits for the shared load.
        if (delegate == null) {
            if (source != null) {
                // The action is queued before the pendingLoad check so it is already a listener
                // when the result of either a new or an in-flight load arrives.
                if (action != null) {
                    synchronized (lock) {
                        listeners.add(action);
                    }
                }
                // Only one load is started at a time; later requests just wait as listeners.
                Callback<Picture> result = null;
                synchronized (lock) {
                    if (pendingLoad == null) {
                        pendingLoad = new PictureResultCallback(this, pages);
                        result = pendingLoad;
                    }
                }
                // The load starts outside the lock, and only the caller that created pendingLoad
                // starts it.
                if (result != null) {
                    Picture.loadAsync(result, source);
                }
            } else if (action != null) {
                action.onDone();
            }
        } else if (action != null) {
            action.onDone();
        }
    }

    /**
     * Clears pendingLoad so the next requestLoad retries; when no one is waiting, the error is
     * only logged.
     */
    public final void notifyError(Exception e) {
        Action[] copy;
        synchronized (lock) {
            copy = listeners.toArray(new Action[listeners.size()]);
            listeners.clear();
            pendingLoad = null;
        }
        if (copy.length > 0) {
            for (int i = 0; i < copy.length; i++) {
                copy[i].onError(e);
            }
        } else {
            Logs.error("Error loading pict.", e);
        }
    }

    /**
     * Success counterpart of notifyError: every waiting action gets onDone and the list is
     * emptied.
     */
    public final void clearListeners() {
        Action[] copy;
        synchronized (lock) {
            copy = listeners.toArray(new Action[listeners.size()]);
            listeners.clear();
            pendingLoad = null;
        }
        for (int i = 0; i < copy.length; i++) {
            copy[i].onDone();
        }
    }

    /**
     * If every reference was released before the load finished, refCount is zero and the picture
     * is neither stored nor loaded; for example, loadInto, then release, then a result drops that
     * result.
     */
    public final void setDelegate(Picture pict, AtlasPageSet pages) {
        boolean load = false;
        synchronized (lock) {
            if (refCount != 0) {
                delegate = pict;
                load = true;
            }
        }
        if (load) {
            if (pict != null) {
                pict.load(pages);
            }
        }
    }

    /**
     * Hook called once the last reference is released, after the delegate is released.
     */
    public void onRelease() {
    }

    /**
     * Hook called by clearData after the delegate's data is cleared.
     */
    public void onClose() {
    }

    /**
     * At zero the delegate is detached under the lock and released outside it; the fallback is
     * released on every call to match the retain in loadInto.
     */
    @Override
    public final void release() {
        boolean release = false;
        Picture pict = null;
        synchronized (lock) {
            refCount -= 1;
            if (refCount == 0) {
                release = true;
                pict = delegate;
                delegate = null;
            }
        }
        if (release) {
            if (pict != null) {
                pict.release();
            }
            onRelease();
        }
        fallback.release();
    }

    @Override
    public final void clearData() {
        Picture pict;
        synchronized (lock) {
            pict = delegate;
        }
        if (pict != null) {
            pict.clearData();
        }
        onClose();
    }

    /**
     * Returns null before loading finishes and after the final release.
     */
    @Override
    public final Bitmap getBitmap() {
        Picture pict = delegate;
        if (pict != null) {
            return pict.getBitmap();
        } else {
            return null;
        }
    }

    @Override
    public final byte[] getData() {
        Picture pict = delegate;
        if (pict != null) {
            return pict.getData();
        } else {
            return null;
        }
    }

    /**
     * Reports the fallback's size until a delegate is set, so layout works before loading.
     */
    @Override
    public final int getWidth() {
        Mesh pict = delegate;
        if (pict != null) {
            return pict.getWidth();
        } else {
            return fallback.getWidth();
        }
    }

    @Override
    public final int getHeight() {
        Mesh pict = delegate;
        if (pict != null) {
            return pict.getHeight();
        } else {
            return fallback.getHeight();
        }
    }

    @Override
    public final int getCoordinate(int index) {
        Mesh pict = delegate;
        if (pict != null) {
            return pict.getCoordinate(index);
        } else {
            return fallback.getCoordinate(index);
        }
    }

    @Override
    public final int getSpan(int index) {
        Mesh pict = delegate;
        if (pict != null) {
            return pict.getSpan(index);
        } else {
            return fallback.getSpan(index);
        }
    }

    /**
     * With no delegate, an ExtendedMesh fallback gets the full call, and any other fallback is
     * drawn through drawRegionWithFlags.
     */
    @Override
    public final void drawRegionExtended(Drawer drawer, int texX, int texY, int texWidth, int texHeight, int posX, int posY, int posWidth, int posHeight, long argb) {
        ExtendedMesh pict = delegate;
        if (pict != null) {
            pict.drawRegionExtended(drawer, texX, texY, texWidth, texHeight, posX, posY, posWidth, posHeight, argb);
        } else if (hasAudioBuffer) {
            ((ExtendedMesh) fallback).drawRegionExtended(drawer, texX, texY, texWidth, texHeight, posX, posY, posWidth, posHeight, argb);
        } else {
            // drawRegionWithFlags takes only the texture region and the colour, so the position
            // arguments are not passed.
            fallback.drawRegionWithFlags(drawer, texX, texY, texWidth, texHeight, argb);
        }
    }

    public Mesh getFallback() {
        return fallback;
    }
}
