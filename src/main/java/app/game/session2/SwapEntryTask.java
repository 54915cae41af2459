/*
 * Signal used by DelayedSwapTask: returns the director to ENTRY and releases the busy flag claimed
 * by the DELAY_SWAP poll.
 */
package app.game.session2;

import app.render.task.Signal;

public class SwapEntryTask extends Signal.Adapter {
    public final DelayedSwapTask owner;

    public SwapEntryTask(DelayedSwapTask owner) {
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
