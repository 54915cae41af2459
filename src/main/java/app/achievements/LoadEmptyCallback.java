/*
 * Loader action used when no saved achievements file exists: on completion it passes null save
 * data to AchievementManager, so every counter starts at 0, and an error is logged and then
 * handled exactly like completion. The manager still goes through the provider check.
 */
package app.achievements;

import app.loader2.Loader2;
import app.logging.Logs;
import app.render.task.Action;
import app.render.task.Callback;
import app.storage.StorageFile;

public final class LoadEmptyCallback extends Action {
    /**
     * Holds the callback that receives the finished manager.
     */
    public final Callback provider;
    public final Loader2.Holder result;
    public final AchievementDefinition[] definitions;
    public final StorageFile file;

    public LoadEmptyCallback(Callback provider, Loader2.Holder result,
                             AchievementDefinition[] definitions, StorageFile file) {
        this.provider = provider;
        this.result = result;
        this.definitions = definitions;
        this.file = file;
    }

    @Override public void onDone() {
        // Passes the file along so later saves write to it even though nothing was read from it.
        AchievementManager.loadAchievements(provider,result,null,definitions,file);
    }

    @Override public void onError(Exception exception) {
        Logs.error("Error loading 'empty' achievements (we continue nevertheless).",exception);
        onDone();
    }
}
