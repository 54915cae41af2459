/*
 * Walks the load type's natures, retains the tile data stored in module map A under each nature's
 * value and resets it when publishing. A failure is logged and placed in the loader's first error
 * slot. RetainAndReleaseTask walks the same natures over map B.
 */
package app.bundle.load;

import app.climate.biome.Layer;
import app.logging.Logs;
import app.render.task.DelayedWorker;

public class RetainImagesTask extends DelayedWorker {

    public final BundleLoader.PartLoader partLoader;

    public RetainImagesTask(BundleLoader.PartLoader partLoader) {
        this.partLoader = partLoader;
    }

    @Override
    public void onReady() {
        try {
            for (int i = 0; i < BundleLoader.PartLoader.getLoadType(partLoader).getNatureCount(); i++) {
                Object cont = BundleLoader.PartLoader.getModuleMapA(partLoader)
                        .get(BundleLoader.PartLoader.getLoadType(partLoader).getNatureAt(i)
                                .getValue());
                // Map entries are untyped and cast here; a value of another type throws and is
                // caught below, which stops the walk.
                Layer.TileData container = (Layer.TileData) cont;
                container.retain();
                if (BundleLoader.PartLoader.isPublish(partLoader)) {
                    container.reset();
                }
            }
        } catch (Exception error) {
            Logs.error("Error retaining.", error);
            BundleLoader.PartLoader.getErrors(partLoader)[0] = error;
        }
    }
}
