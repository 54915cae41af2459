/*
 * Retains the asset-map event for each effect in the load type and clears its piece when
 * publishing. A failure is logged, stored in the loader's first error slot and ends the loop.
 */
package app.bundle.load;

import app.estate.codec.PieceKey;
import app.logging.Logs;
import app.render.task.DelayedWorker;

public class RetainTextureTask extends DelayedWorker {
    public final BundleLoader.PartLoader partLoader;

    public RetainTextureTask(BundleLoader.PartLoader partLoader) {
        this.partLoader = partLoader;
    }

    @Override
    public void onReady() {
        try {
            for (int i = 0; i < BundleLoader.PartLoader.getLoadType(partLoader).getEffectCount(); i++) {
                PieceKey.PieceEvent item = BundleLoader.PartLoader.getAssetMap(partLoader)
                        .get(BundleLoader.PartLoader.getLoadType(partLoader).getEffectAt(i)
                                .getValue());
                // A null entry throws here, and the remaining effects are then skipped by the
                // catch.
                item.retain();
                if (BundleLoader.PartLoader.isPublish(partLoader)) {
                    item.clearPiece();
                }
            }
        } catch (Exception error) {
            Logs.error("Error retaining.", error);
            BundleLoader.PartLoader.getErrors(partLoader)[0] = error;
        }
    }
}
