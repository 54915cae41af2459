/*
 * DELAY_SWAP step: after its delay, requests the next provider with SwapEntryTask as the signal
 * that returns the director to ENTRY.
 */
package app.game.session2;

import app.render.task.DelayedWorker;

public class DelayedSwapTask extends DelayedWorker {
    public final GameDirector owner;

    public DelayedSwapTask(GameDirector owner, long delay) {
        super(delay);
        this.owner = owner;
    }

    @Override
    public void onReady() {
        GameDirector.tryScheduleSave(this.owner, false, new SwapEntryTask(this));
    }
}
