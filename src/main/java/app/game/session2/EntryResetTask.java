/*
 * Signal used after the post-update save: returns the director to ENTRY and clears both busy and
 * saving, since DirectorUpdater set saving before saveAsync.
 */
package app.game.session2;

import app.render.task.Signal;

public class EntryResetTask extends Signal.Adapter {
    public final SaveWorldCallback owner;

    public EntryResetTask(SaveWorldCallback owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        this.owner.owner.director.setState(GameSession2.GameState.ENTRY);
        synchronized (GameDirector.getLock(this.owner.owner.director)) {
            GameDirector.setBusy(this.owner.owner.director, false);
            GameDirector.setSaving(this.owner.owner.director, false);
        }
    }
}
