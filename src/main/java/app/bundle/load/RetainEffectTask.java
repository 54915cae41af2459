/*
 * Retains, for each schema in the load type, the receiver-map grid stored under the schema's value
 * and clears it when publishing. An exception is logged and recorded in the loader's first error
 * slot.
 */
package app.bundle.load;

import app.estate.codec.Grid;
import app.logging.Logs;
import app.render.task.DelayedWorker;

public class RetainEffectTask extends DelayedWorker {

    public final BundleLoader.PartLoader partLoader;

    public RetainEffectTask(BundleLoader.PartLoader partLoader) {
        this.partLoader = partLoader;
    }

    @Override
    public void onReady() {
        try {
            for (int i = 0; i < BundleLoader.PartLoader.getLoadType(partLoader).getSchemaCount(); i++) {
                Grid script = BundleLoader.PartLoader.getReceiverMap(partLoader).get(BundleLoader.PartLoader.getLoadType(partLoader).getSchemaAt(i).getValue());
                // Schemas without a grid are skipped; RetainSpriteTask walks the same schema list
                // without such a check.
                if (script != null) {
                    script.retain();
                    if (BundleLoader.PartLoader.isPublish(partLoader)) {
                        script.clear();
                    }
                }
            }
        } catch (Exception error) {
            Logs.error("Error retaining.", error);
            BundleLoader.PartLoader.getErrors(partLoader)[0] = error;
        }
    }
}
