/*
 * Retains the given graphic set and, when the part loader is publishing, clears all of its
 * entries. A failure is logged and stored in the loader's first error slot instead of propagating.
 */
package app.bundle.load;

import app.civ.GraphicSet;
import app.logging.Logs;
import app.render.task.DelayedWorker;

public class RetainEntryTask extends DelayedWorker {

    public final BundleLoader.PartLoader partLoader;
    public final GraphicSet graphicSet;

    public RetainEntryTask(BundleLoader.PartLoader partLoader, GraphicSet graphicSet) {
        this.partLoader = partLoader;
        this.graphicSet = graphicSet;
    }

    @Override
    public void onReady() {
        try {
            // Retaining happens before clearAll, so the set is held before its contents are
            // cleared.
            graphicSet.retain();
            if (BundleLoader.PartLoader.isPublish(partLoader)) {
                graphicSet.clearAll();
            }
        } catch (Exception error) {
            Logs.error("Error retaining.", error);
            BundleLoader.PartLoader.getErrors(partLoader)[0] = error;
        }
    }
}
