/*
 * Runs one update of the game world for the DELAY_EXEC state, then saves and loads the next
 * provider. The work is split into two phases coordinated through the director's entered and ready
 * flags under stateLock: a pre-step that reports zero progress and calls onSaved, and a tick that
 * calls tickUpdate and completes the timer. If another worker already claimed the pre-step, this
 * one waits by asking to be rerun.
 */
package app.game.session2;

import app.logging.Logs;
import app.nav.Civilization;
import app.render.task.Worker;
import app.transport.session.SessionHolder;

public class DirectorUpdater implements Worker {
    public final GameDirector director;

    public DirectorUpdater(GameDirector director) {
        this.director = director;
    }

    // Returns -1 when finished, otherwise the time at which to run again.
    public long execute(long time) {
        boolean proceed = false;
        // Claims the pre-step only if no one has set entered; the ENTRY poll also sets it when it
        // schedules UpdaterTask.
        synchronized (GameDirector.getLock(this.director)) {
            if (!GameDirector.isEntered(this.director)) {
                proceed = true;
                GameDirector.setEntered(this.director, true);
                GameDirector.setReady(this.director, false);
            }
        }

        if (proceed) {
            if (Civilization.getInstance().isDebug()) {
                Logs.debug("Updater AI: Running in FG...");
            }

            GameDirector.getUpdateTimer(this.director).onProgress(0.0F);
            this.director.onSaved(GameDirector.getUpdateTimer(this.director));
            synchronized (GameDirector.getLock(this.director)) {
                GameDirector.setReady(this.director, true);
            }
        }

        synchronized (GameDirector.getLock(this.director)) {
            proceed = GameDirector.isReady(this.director);
        }

        // Not ready yet: retry in 500 ms, e.g. time 2000 reruns at 2500.
        if (proceed) {
            if (Civilization.getInstance().isDebug()) {
                Logs.debug("Updater: Running in FG...");
            }

            this.director.tickUpdate();
            GameDirector.getUpdateTimer(this.director).onProgress(1.0F);
            GameDirector.getUpdateTimer(this.director).onDone();
            // Clearing both flags lets the next ENTRY poll claim the pre-step again.
            synchronized (GameDirector.getLock(this.director)) {
                GameDirector.setEntered(this.director, false);
                GameDirector.setReady(this.director, false);
            }

            // With a save file, saving is set before saveAsync and SaveWorldCallback loads the
            // next provider afterwards; without one the provider is requested directly.
            if (GameDirector.getGameFile(this.director) != null) {
                SessionHolder settings = this.director.getSettings();
                synchronized (GameDirector.getLock(this.director)) {
                    GameDirector.setSaving(this.director, true);
                }

                this.director.saveAsync(new SaveWorldCallback(this), settings, GameDirector.getGameFile(this.director));
            } else if (!GameDirector.tryScheduleSave(this.director, true, new EntryStateTask(this))) {
                Logs.error("No humans defined (or everyone dead?). The updater should produce EventStateDone if no humans left!");
            }

            return -1L;
        } else {
            return time + 500L;
        }
    }
}
