/*
 * Loader action run once the saved settings have been requested: on completion it passes the
 * loaded Settings2 from the data holder to AchievementManager, and on error it logs and continues
 * with null save data, which starts every counter at 0. Either way the manager still goes through
 * the provider check and keeps the file for later saves.
 */
package app.achievements;

import app.cache.Settings2;
import app.loader2.Loader2;
import app.logging.Logs;
import app.render.task.Action;
import app.render.task.Callback;
import app.storage.StorageFile;

public final class LoadFromFileCallback extends Action {
    public final Callback provider;
    public final Loader2.Holder result;
    /**
     * Filled by Settings2.load; its value is read only in onDone.
     */
    public final Loader2.Holder data;
    public final AchievementDefinition[] definitions;
    public final StorageFile file;

    public LoadFromFileCallback(Callback provider, Loader2.Holder result, Loader2.Holder data,
                                AchievementDefinition[] definitions, StorageFile file) {
        this.provider = provider;
        this.result = result;
        this.data = data;
        this.definitions = definitions;
        this.file = file;
    }

    @Override public void onDone() {
        AchievementManager.loadAchievements(provider,result,(Settings2) data.value,definitions,file);
    }

    @Override public void onError(Exception exception) {
        Logs.error("Error loading achievements (we continue nevertheless).",exception);
        // Falls back to null rather than the holder's value, so a failed load yields zeroed
        // progress.
        AchievementManager.loadAchievements(provider,result,null,definitions,file);
    }
}
