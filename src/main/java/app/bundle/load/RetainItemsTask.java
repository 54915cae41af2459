/*
 * Retains the data-map handle for each belief of the load type. When publishing, it closes the
 * handle right away. An exception is logged and recorded in the loader's first error slot, which
 * ends the loop.
 */
package app.bundle.load;

import app.diplomacy.Profile;
import app.logging.Logs;
import app.render.task.DelayedWorker;

public class RetainItemsTask extends DelayedWorker {

    public final BundleLoader.PartLoader partLoader;

    public RetainItemsTask(BundleLoader.PartLoader partLoader) {
        this.partLoader = partLoader;
    }

    @Override
    public void onReady() {
        try {
            for (int i = 0; i < BundleLoader.PartLoader.getLoadType(partLoader).getBeliefCount(); i++) {
                Profile.ProfileHandle item = BundleLoader.PartLoader.getDataMap(partLoader)
                        .get(BundleLoader.PartLoader.getLoadType(partLoader).getBeliefAt(i)
                                .getValue());
                item.retain();
                if (BundleLoader.PartLoader.isPublish(partLoader)) {
                    // Close follows retain, so a handle that is being published is retained and
                    // closed in the same pass.
                    item.close();
                }
            }
        } catch (Exception error) {
            Logs.error("Error retaining.", error);
            BundleLoader.PartLoader.getErrors(partLoader)[0] = error;
        }
    }
}
