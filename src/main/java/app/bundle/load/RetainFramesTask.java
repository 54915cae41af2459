/*
 * Retains the flag-map bounds of the load type's first league, then those at league indices below
 * the last league index, and clears each one's data when publishing. One variable is reused for
 * every entry. An exception is logged and saved in the loader's first error slot, and the
 * remaining leagues are skipped.
 */
package app.bundle.load;

import app.diplomacy.Item;
import app.logging.Logs;
import app.render.task.DelayedWorker;

public class RetainFramesTask extends DelayedWorker {

    public final BundleLoader.PartLoader partLoader;

    public RetainFramesTask(BundleLoader.PartLoader partLoader) {
        this.partLoader = partLoader;
    }

    @Override
    public void onReady() {
        try {
            Item.ItemBounds seq = BundleLoader.PartLoader.getFlagMap(partLoader)
                    .get(BundleLoader.PartLoader.getLoadType(partLoader).getFirstLeague()
                            .getValue());
            seq.retain();
            if (BundleLoader.PartLoader.isPublish(partLoader)) {
                seq.clearData();
            }

            // The bound is exclusive: with a last index of 3, this loop visits leagues 0, 1 and 2,
            // after the first league handled above.
            for (int i = 0; i < BundleLoader.PartLoader.getLoadType(partLoader).getLastLeagueIndex(); i++) {
                seq = BundleLoader.PartLoader.getFlagMap(partLoader)
                        .get(BundleLoader.PartLoader.getLoadType(partLoader).getLeagueAt(i).getValue());
                seq.retain();
                if (BundleLoader.PartLoader.isPublish(partLoader)) {
                    seq.clearData();
                }
            }
        } catch (Exception error) {
            Logs.error("Error retaining.", error);
            BundleLoader.PartLoader.getErrors(partLoader)[0] = error;
        }
    }
}
