package app.bundle.load;

import app.brush.shape.Scenario;
import app.bundle.download.PackId;
import app.render.task.Callback;
import app.storage.DataSource;

/**
 * Loads a bundle file as a new module: the loaded scenario is given the requested pack id (under
 * the given lock) before it is handed on.
 */
public final class ModuleLoadDispatcher {

    private ModuleLoadDispatcher() {
    }

    public static void loadModule(final Callback<Scenario> callback, DataSource file, final Object lock, final PackId id) {
        BundleLoader.getInstance().loadBundle(new Callback<Scenario>() {
            @Override
            public void onSuccess(Scenario result) {
                if (result != null) {
                    synchronized (lock) {
                        result.updatePackId(id);
                    }
                }
                callback.onSuccess(result);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        }, file);
    }
}
