/*
 * Action handed to the provider's setData when stats are available; when the provider finishes, or
 * fails, it builds the manager from the save data it carries, without asking the provider again.
 */
package app.achievements;

import app.cache.Settings2;
import app.loader2.Loader2;
import app.logging.Logs;
import app.render.task.Action;
import app.render.task.Callback;
import app.storage.StorageFile;

public final class LoadStatsCallback extends Action {
    public final Callback provider;
    public final Loader2.Holder result;
    public final Settings2 saveData;
    public final AchievementDefinition[] definitions;
    public final StorageFile file;

    public LoadStatsCallback(Callback provider, Loader2.Holder result, Settings2 saveData,
                             AchievementDefinition[] definitions, StorageFile file) {
        this.provider = provider;
        this.result = result;
        this.saveData = saveData;
        this.definitions = definitions;
        this.file = file;
    }

    @Override public void onDone() {
        // Takes the direct path, because loadWithProvider would hand the provider another
        // LoadStatsCallback.
        AchievementManager.loadAchievementsDirectly(provider,result,saveData,definitions,file);
    }

    @Override public void onError(Exception exception) {
        Logs.warn("Error loading provider stats!",exception);
        // A provider error is only a warning; the manager is still built from local data.
        onDone();
    }
}
