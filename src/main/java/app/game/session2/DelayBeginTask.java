/*
 * DELAY_SEND step: if a provider is available the director returns to ENTRY through EntryModeTask;
 * otherwise DelayExecTask is posted to finish the turn or the game.
 */
package app.game.session2;

import app.nav.Civilization;
import app.render.task.DelayedWorker;

public class DelayBeginTask extends DelayedWorker {
    public final GameDirector owner;

    public DelayBeginTask(GameDirector owner) {
        this.owner = owner;
    }

    @Override
    public void onReady() {
        if (!GameDirector.tryScheduleSave(this.owner, false, new EntryModeTask(this))) {
            Civilization.getInstance().post(new DelayExecTask(this));
        }

    }
}
