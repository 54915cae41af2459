/*
 * Looks up, for each nature in the part loader's load type, the matching lease in module map B; it
 * retains the lease and releases it when publishing. When the loader is publishing and the app
 * config does not retain, each lease is released with the executor flag set and is never retained
 * first. An exception is logged and stored in the first slot of the loader's error array, which
 * skips the remaining leases.
 */
package app.bundle.load;

import app.climate.biome.Layer;
import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.DelayedWorker;

public class RetainAndReleaseTask extends DelayedWorker {

    public final BundleLoader.PartLoader partLoader;

    public RetainAndReleaseTask(BundleLoader.PartLoader partLoader) {
        this.partLoader = partLoader;
    }

    @Override
    public void onReady() {
        try {
            // For example, publishing with retention off sets this to true, so each lease is only
            // released; publishing with retention on leaves it false, so each lease is retained
            // and then released.
            boolean runOnJobExecutor = false;
            if (BundleLoader.PartLoader.isPublish(partLoader)
                    && !AppContext.getInstance().getConfig().isRetained()) {
                runOnJobExecutor = true;
            }

            for (int i = 0; i < BundleLoader.PartLoader.getLoadType(partLoader).getNatureCount(); i++) {
                Object ownerContainer = BundleLoader.PartLoader.getModuleMapB(partLoader)
                        .get(BundleLoader.PartLoader.getLoadType(partLoader).getNatureAt(i)
                                .getValue());
                // The map value is cast to a lease; a value of another type throws and ends the
                // loop through the catch.
                final Layer.Lease surface = (Layer.Lease) ownerContainer;

                // retained only when not released on the job executor
                if (!runOnJobExecutor) {
                    surface.retain();
                }

                if (BundleLoader.PartLoader.isPublish(partLoader)) {
                    surface.release(runOnJobExecutor);
                }
            }
        } catch (Exception error) {
            Logs.error("Error retaining.", error);
            BundleLoader.PartLoader.getErrors(partLoader)[0] = error;
        }
    }
}
