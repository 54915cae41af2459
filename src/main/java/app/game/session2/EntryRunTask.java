/*
 * Signal used after auto-initialization: moves the director to ENTRY and releases the busy flag
 * claimed by the DELAY_INIT poll.
 */
package app.game.session2;

import app.render.task.Signal;

public class EntryRunTask extends Signal.Adapter {
    public final AutoInitTask owner;

    public EntryRunTask(AutoInitTask owner) {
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
