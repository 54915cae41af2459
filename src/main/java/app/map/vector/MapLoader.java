/*
 * Loads map vector shapes: the one-argument load uses xui/map.json from app storage, and both
 * forms pass the text to a PathLoader that parses it and answers the callback.
 */
package app.map.vector;

import app.nav.AppContext;
import app.render.task.Callback;
import app.storage.DataSource;
import app.loader2.Loader2;

/**
 Loads map vector data
 */
public final class MapLoader {

    public static void load(Callback<ShapeGroup> callback) {
        load(callback, AppContext.getStorage().resolve("xui/map.json"));
    }

    public static void load(Callback<ShapeGroup> callback, DataSource source) {
        Loader2.deliverText(new PathLoader(callback, source), source);
    }
}
