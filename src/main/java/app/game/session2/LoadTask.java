package app.game.session2;

import app.clock.sync.DateFormatter;
import app.render.task.Signal;
import app.render.task.DelayedWorker;

public class LoadTask extends DelayedWorker
{
    public final GameDirector world;

    public final GameSession2.Provider session; public final Signal done;

    public LoadTask(final GameDirector world, final GameSession2.Provider session, final Signal done)
    {
        this.world = world;

        this.session = session;

        this.done = done;
    }

    @Override public void onReady()
    {
        // The current human, provider and deadline are set together under stateLock, and done fires only
        // after the lock is released.
        synchronized (this.world.stateLock)
        {
            this.world.currentHuman = this.session.getMember()
            .getIdentity(); this.world.current = this.session;

            this.world.deadline = DateFormatter.now
            () + this.world.timeout;
        }

        this.done.onDone();
    }
}
