/*
 * Once the delayed worker runs, passes the part loader's load type, rather than its bundle, to
 * that loader's callback as the success result.
 */
package app.bundle.load;

import app.render.task.DelayedWorker;

public class ReleaseTask extends DelayedWorker {

    public final BundleLoader.PartLoader partLoader;

    public ReleaseTask(BundleLoader.PartLoader partLoader) {
        this.partLoader = partLoader;

    }

    @Override
    public void onReady() {
        BundleLoader.PartLoader.getCallback(partLoader)
                .onSuccess(BundleLoader.PartLoader.getLoadType(partLoader));
    }
}
