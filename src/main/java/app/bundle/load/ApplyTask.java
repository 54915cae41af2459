/*
 * Once the delayed worker runs, passes the part loader's bundle to that loader's own callback as a
 * successful result.
 */
package app.bundle.load;

import app.render.task.DelayedWorker;

public class ApplyTask extends DelayedWorker {

    public final BundleLoader.PartLoader partLoader;

    public ApplyTask(BundleLoader.PartLoader partLoader) {
        this.partLoader = partLoader;
    }

    @Override
    public void onReady() {
        BundleLoader.PartLoader.getCallback(partLoader)
                .onSuccess(BundleLoader.PartLoader.getBundle(partLoader));
    }
}
