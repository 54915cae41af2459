package app.cache.pack.service;

import app.bundle.download.PackId;
import app.dbio.rpc.DbApi;
import app.film.Picture;
import app.render.task.Callback;

/**
 * The pictures of a pack's sheet.
 */
public interface SightApi extends DbApi {

    void fetchItems(Callback<Picture[]> callback, PackId.PackIdPair packPair);

    // The number of pictures of the sheet.
    void countPictures(Callback<Long> callback, PackId.PackIdPair packPair);
}
