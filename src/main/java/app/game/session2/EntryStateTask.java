/*
 * Signal used when DirectorUpdater had no save file: moves the director to ENTRY and releases
 * busy, which the DELAY_EXEC poll claimed.
 */
package app.game.session2;

import app.render.task.Signal;

public class EntryStateTask extends Signal.Adapter {
    public final DirectorUpdater owner;

    public EntryStateTask(DirectorUpdater owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        this.owner.director.setState(GameSession2.GameState.ENTRY);
        synchronized (GameDirector.getLock(this.owner.director)) {
            GameDirector.setBusy(this.owner.director, false);
        }
    }
}
