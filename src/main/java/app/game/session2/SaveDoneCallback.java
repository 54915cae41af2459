package app.game.session2;

import app.render.task.Signal;

public class SaveDoneCallback extends Signal.Handler
{
    public final GameDirector world;

    public SaveDoneCallback(final GameDirector world)
    {
        this.world = world;
    }

    /**
     * The state goes back to ENTRY before busy is cleared under stateLock.
     */
    public void handleDone()
    {
        this.world.setState(GameSession2.GameState.ENTRY);

        synchronized (this.world.stateLock)
        {
            this.world.busy = false;
        }
    }
}
