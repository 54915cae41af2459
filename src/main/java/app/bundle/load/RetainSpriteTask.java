/*
 * Retains, for each schema of the load type, the service-map piece map stored under the schema's
 * value and clears it when publishing. Any exception is logged and stored in the loader's first
 * error slot.
 */
package app.bundle.load;

import app.civ.PieceMap;
import app.logging.Logs;
import app.render.task.DelayedWorker;

public class RetainSpriteTask extends DelayedWorker {

    public final BundleLoader.PartLoader partLoader;

    public RetainSpriteTask(BundleLoader.PartLoader partLoader) {
        this.partLoader = partLoader;
    }

    @Override
    public void onReady() {
        try {
            for (int i = 0; i < BundleLoader.PartLoader.getLoadType(partLoader).getSchemaCount(); i++) {
                PieceMap sprite = BundleLoader.PartLoader.getServiceMap(partLoader).get(
                        BundleLoader.PartLoader.getLoadType(partLoader).getSchemaAt(i)
                                .getValue());
                // There is no null check, so a schema without a piece map throws into the catch
                // and ends the loop.
                sprite.retain();
                if (BundleLoader.PartLoader.isPublish(partLoader)) {
                    sprite.clear();
                }
            }
        } catch (Exception error) {
            Logs.error("Error retaining.", error);
            BundleLoader.PartLoader.getErrors(partLoader)[0] = error;
        }
    }
}
