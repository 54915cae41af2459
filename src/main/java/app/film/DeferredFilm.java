/*
 * Stands in for a film that is fetched from a DataSource on demand, and measures and draws through
 * a placeholder mesh until the loaded film arrives. load counts a reference and, while no film is
 * held, starts one asynchronous fetch through Film.loadAsync with a FilmCallback. That callback
 * later calls setFilm and then notifyLoaded, or calls notifyFailed, and these hand the outcome to
 * every queued Action. refCount, film, callbacks and pendingLoad are shared between callers and
 * the loading side. Each load must be matched by one release, and the last release drops the film
 * and calls onReleased.
 */
package app.film;

import anime.frame.PackedAnimation;
import app.graphics.texture.Drawer;
import app.loader2.AbstractSerializer;
import app.logging.Logs;
import app.mesh.ExtendedMesh;
import app.mesh.Mesh;
import app.render.task.Action;
import app.render.task.Callback;
import app.storage.DataSource;
import gfx.atlas.pages.AtlasPageSet;

import java.util.ArrayList;
import java.util.List;

public class DeferredFilm extends Film {
    /**
     * Writes nothing and reads back EMPTY, so a serialized DeferredFilm does not keep its source.
     */
    public static final AbstractSerializer<DeferredFilm> CODEC2 = new EmptyFilmCodec();
    public final DataSource source;
    public final Mesh delegate;
    /**
     * Decided once in the constructor, so drawing can choose the extended draw call without
     * testing the type on each call.
     */
    public final boolean delegateIsInt;
    public final List<Action> callbacks;
    public final Object lock;
    /**
     * Number of load calls not yet matched by release; setFilm keeps an arriving film only while
     * this is above zero.
     */
    public int refCount;
    public Film film;
    /**
     * Non-null while a fetch is in flight. requestLoad starts a fetch only when this is null, and
     * notifyLoaded and notifyFailed clear it.
     */
    public Callback<Film> pendingLoad;
    /**
     * Has no source, so loading it completes callbacks at once and fetches nothing.
     */
    public static final DeferredFilm EMPTY = new DeferredFilm((DataSource)null, (Mesh)null);

    public DeferredFilm(DataSource source, Mesh delegate) {
        this.refCount = 0;
        this.callbacks = new ArrayList<>(4);
        this.lock = new Object();
        this.source = source;
        this.pendingLoad = null;
        this.film = null;
        this.delegate = delegate;
        this.delegateIsInt = delegate instanceof ExtendedMesh;
    }

    @Override
    public final void load(Action callback, AtlasPageSet filter) {
        boolean isRequest;
        synchronized(this.lock) {
            // The count and the film check are taken under one lock, so a concurrent release
            // cannot fall between them.
            ++this.refCount;
            isRequest = this.film == null;
        }

        if (isRequest) {
            this.requestLoad(callback, filter);
        }

        // The placeholder is retained on every load and released on every release, so it stays
        // usable while film is still null.
        this.delegate.retain();
    }

    public final void requestLoad(Action callback, AtlasPageSet filter) {
        if (this.film == null) {
            if (this.source != null) {
                // A callback is queued even when a fetch is already running, so a second caller is
                // told when that same fetch finishes.
                if (callback != null) {
                    synchronized(this.lock) {
                        this.callbacks.add(callback);
                    }
                }

                Callback<Film> callback0 = null;
                synchronized(this.lock) {
                    // Only the first caller that sees no pending fetch creates the FilmCallback.
                    // The others leave callback0 null and just wait on the queue.
                    if (this.pendingLoad == null) {
                        this.pendingLoad = new FilmCallback(this, filter);
                        callback0 = this.pendingLoad;
                    }
                }

                if (callback0 != null) {
                    Film.loadAsync(callback0, this.source);
                }
            } else if (callback != null) {
                callback.onDone();
            }
        } else if (callback != null) {
            callback.onDone();
        }

    }

    public final void notifyLoaded() {
        Action[] tasks;
        synchronized(this.lock) {
            // The queue is copied and cleared under the lock, and the callbacks run after the lock
            // is let go. Clearing pendingLoad lets a later request start a fresh fetch.
            tasks = this.callbacks.toArray(new Action[this.callbacks.size()]);
            this.callbacks.clear();
            this.pendingLoad = null;
        }

        for(int i = 0; i < tasks.length; ++i) {
            tasks[i].onDone();
        }

    }

    /**
     * Unlike notifyLoaded, this leaves the queue in place, because a final result is still to
     * come.
     */
    public final void notifyProgress(float progress) {
        Action[] callbacks;
        synchronized(this.lock) {
            callbacks = this.callbacks.toArray(new Action[this.callbacks.size()]);
        }

        for(int i = 0; i < callbacks.length; ++i) {
            callbacks[i].onProgress(progress);
        }

    }

    public final void notifyFailed(Exception error) {
        Action[] tasks;
        synchronized(this.lock) {
            tasks = this.callbacks.toArray(new Action[this.callbacks.size()]);
            this.callbacks.clear();
            this.pendingLoad = null;
        }

        // When no callback is waiting, the error is only logged.
        if (tasks.length > 0) {
            for(int i = 0; i < tasks.length; ++i) {
                tasks[i].onError(error);
            }
        } else {
            Logs.error("Error loading pict.", error);
        }

    }

    public final void setFilm(Film film, AtlasPageSet filter) {
        boolean update = false;
        synchronized(this.lock) {
            // If every holder has already released, the arriving film is dropped and is neither
            // stored nor loaded. For example, load followed by release before the fetch ends
            // leaves refCount at 0, so film stays null.
            if (this.refCount != 0) {
                this.film = film;
                update = true;
            }
        }

        if (update && film != null) {
            // The stored film is loaded with the page set of the original request. The last
            // release later releases it.
            film.loadWith(filter);
        }

    }

    public static void notifyProgressOf(DeferredFilm target, float progress) {
        target.notifyProgress(progress);
    }

    public static void setFilmOf(DeferredFilm target, Film film, AtlasPageSet filter) {
        target.setFilm(film, filter);
    }

    public static void notifyLoadedOf(DeferredFilm target) {
        target.notifyLoaded();
    }

    public static void notifyFailedOf(DeferredFilm target, Exception error) {
        target.notifyFailed(error);
    }

    @Override
    public final void release() {
        boolean release = false;
        Film film = null;
        synchronized(this.lock) {
            --this.refCount;
            // Only the last release takes the film out, and the film is released outside the lock.
            if (this.refCount == 0) {
                release = true;
                film = this.film;
                this.film = null;
            }
        }

        if (release) {
            if (film != null) {
                film.release();
            }

            this.onReleased();
        }

        this.delegate.release();
    }

    public void onReleased() {
    }

    @Override
    public final byte[] getBytes() {
        return this.film != null ? this.film.getBytes() : null;
    }

    @Override
    public final PackedAnimation getFrame() {
        return this.film != null ? this.film.getFrame() : null;
    }

    @Override
    public final int getCoordinate(int index) {
        // Until a film is set, sizes and coordinates come from the placeholder mesh.
        return this.film != null ? this.film.getCoordinate(index) : this.delegate.getCoordinate(index);
    }

    @Override
    public final int getWidth() {
        return this.film != null ? this.film.getWidth() : this.delegate.getWidth();
    }

    @Override
    public final int getHeight() {
        return this.film != null ? this.film.getHeight() : this.delegate.getHeight();
    }

    @Override
    public final int getSpan(int index) {
        return this.film != null ? this.film.getSpan(index) : this.delegate.getSpan(index);
    }

    @Override
    public void drawRegionExtended(Drawer g, int x, int y, int width, int height, int canvasX, int canvasY, int canvasWidth, int canvasHeight, long options) {
        // Falls back to the placeholder. It uses the placeholder's extended call when it supports
        // one, and otherwise the flag-based call, which takes no canvas arguments.
        if (this.film != null) {
            this.film.drawRegionExtended(g, x, y, width, height, canvasX, canvasY, canvasWidth, canvasHeight, options);
        } else if (this.delegateIsInt) {
            ((ExtendedMesh)this.delegate).drawRegionExtended(g, x, y, width, height, canvasX, canvasY, canvasWidth, canvasHeight, options);
        } else {
            this.delegate.drawRegionWithFlags(g, x, y, width, height, options);
        }

    }
}
