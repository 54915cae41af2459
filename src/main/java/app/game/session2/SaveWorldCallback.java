/*
 * Completion for the save made after an update: success and failure both request the next provider
 * with EntryResetTask, which clears saving; a failure is first reported through setCallback and
 * logged.
 */
package app.game.session2;

import app.logging.Logs;
import app.render.task.Action;

public class SaveWorldCallback extends Action {
    public final DirectorUpdater owner;

    public SaveWorldCallback(DirectorUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        this.advanceState();
    }

    public final void advanceState() {
        // release is true, so releaseCurrent runs before the next provider is handed on.
        if (!GameDirector.tryScheduleSave(this.owner.director, true, new EntryResetTask(this))) {
            Logs.error("No humans defined (or everyone dead?). The updater should produce EventStateDone if no humans left!");
        }

    }

    @Override
    public void onError(Exception exception) {
        this.owner.director.setCallback(new GameSession2.Failure(exception, true));
        Logs.debug("Error saving world.", exception);
        this.advanceState();
    }
}
