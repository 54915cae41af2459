/*
 * Signal posted with the provider from DelayBeginTask; its run puts the director back in ENTRY and
 * releases busy so later polls can start tasks again.
 */
package app.game.session2;

import app.render.task.Signal;

public class EntryModeTask extends Signal.Adapter {
    public final DelayBeginTask owner;

    public EntryModeTask(DelayBeginTask owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        this.owner.owner.setState(GameSession2.GameState.ENTRY);
        synchronized (GameDirector.getLock(this.owner.owner)) {
            GameDirector.setBusy(this.owner.owner, false);
        }
    }
}
