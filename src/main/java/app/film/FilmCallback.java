/*
 * Connects an asynchronous film fetch to one DeferredFilm. On success it stores the film and then
 * wakes the queued callbacks, and it forwards progress. Any failure, including an exception thrown
 * while storing, is reported to the queue as an error.
 */
package app.film;

import app.render.task.Callback.ThreadSafeCallback;
import gfx.atlas.pages.AtlasPageSet;

public class FilmCallback extends ThreadSafeCallback<Film> {
    public final DeferredFilm film;
    public final AtlasPageSet filter;

    public FilmCallback(DeferredFilm film, AtlasPageSet filter) {
        this.film = film;
        this.filter = filter;
    }

    @Override
    public void handleSuccess(Film film) {
        try {
            // The film is stored before the callbacks run, so they find it in place.
            DeferredFilm.setFilmOf(this.film, film, this.filter);
            DeferredFilm.notifyLoadedOf(this.film);
        } catch (Exception e) {
            this.handleError(e);
        }

    }

    @Override
    public void handleProgress(float progress) {
        DeferredFilm.notifyProgressOf(this.film, progress);
    }

    @Override
    public void handleError(Exception error) {
        DeferredFilm.notifyFailedOf(this.film, error);
    }
}
