/*
 * Retains the rule-map snapshot of the load type's first nation, then the snapshots at nation
 * indices below the last nation index, and refreshes each one when the part loader is publishing.
 * A failure is logged and stored in the loader's first error slot, and the rest are skipped.
 */
package app.bundle.load;

import app.diplomacy.Unit2;
import app.logging.Logs;
import app.render.task.DelayedWorker;

public class RetainCollectionTask extends DelayedWorker {

    public final BundleLoader.PartLoader partLoader;

    public RetainCollectionTask(BundleLoader.PartLoader partLoader) {
        this.partLoader = partLoader;
    }

    @Override
    public void onReady() {
        try {
            final Unit2.Snapshot snapshot = BundleLoader.PartLoader.getRuleMap(partLoader)
                    .get(BundleLoader.PartLoader.getLoadType(partLoader).getFirstNation()
                            .getValue());
            snapshot.retain();
            if (BundleLoader.PartLoader.isPublish(partLoader)) {
                snapshot.refresh();
            }

            // The bound is exclusive, so this loop does not visit the last index itself; a last
            // index of 0 skips the loop entirely.
            for (int i = 0; i < BundleLoader.PartLoader.getLoadType(partLoader).getLastNationIndex(); i++) {
                Unit2.Snapshot mod = BundleLoader.PartLoader.getRuleMap(partLoader).get(
                        BundleLoader.PartLoader.getLoadType(partLoader).getNationAt(i).getValue());
                mod.retain();
                if (BundleLoader.PartLoader.isPublish(partLoader)) {
                    mod.refresh();
                }
            }
        } catch (Exception error) {
            Logs.error("Error retaining.", error);
            BundleLoader.PartLoader.getErrors(partLoader)[0] = error;
        }
    }
}
