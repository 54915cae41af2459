/*
 * Runs once no provider is left and decides between ending the game and running the updater.
 */
package app.game.session2;

import app.nav.Civilization;
import app.render.task.DelayedWorker;

public class DelayExecTask extends DelayedWorker {
    public final DelayBeginTask owner;

    public DelayExecTask(DelayBeginTask owner) {
        this.owner = owner;
    }

    @Override
    public void onReady() {
        // A finished pending loader ends the game via DeleteGameFileTask; otherwise busy is
        // released so the next DELAY_EXEC poll can claim it and start DirectorUpdater.
        if (this.owner.owner.getPendingLoader().isOver()) {
            Civilization.getInstance().execute(new DeleteGameFileTask(this));
        } else {
            this.owner.owner.setState(GameSession2.GameState.DELAY_EXEC);
            synchronized (GameDirector.getLock(this.owner.owner)) {
                GameDirector.setBusy(this.owner.owner, false);
            }
        }

    }
}
