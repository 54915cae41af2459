package app.bundle.load;

import app.brush.shape.WorldState;
import app.render.task.Callback;
import app.storage.Resource;

/**
 * Callbacks the resource loads of {@link ImageRequestUtils} chain through.
 */
public abstract class BundleLoadSupport {

    /**
     * Hands the loaded world state (or the error) on to the result callback.
     */
    public static class ResultForwarder extends Callback<WorldState> {
        public final Callback<WorldState> resultCallback;

        public ResultForwarder(Callback<WorldState> resultCallback) {
            this.resultCallback = resultCallback;
        }

        @Override
        public void onSuccess(WorldState result) {
            resultCallback.onSuccess(result);
        }

        @Override
        public void onError(Exception error) {
            resultCallback.onError(error);
        }
    }

    /**
     * After the first resource has loaded, loads the second into the same world state.
     */
    public static class ModuleChainCallback extends Callback<WorldState> {
        public final Callback<WorldState> resultCallback;
        public final Resource[] resources;

        public ModuleChainCallback(Callback<WorldState> resultCallback, Resource[] resources) {
            this.resultCallback = resultCallback;
            this.resources = resources;
        }

        @Override
        public void onSuccess(WorldState result) {
            ImageRequestUtils.loadInto(resultCallback, resources[1], result);
        }

        @Override
        public void onError(Exception error) {
            resultCallback.onError(error);
        }
    }
}
