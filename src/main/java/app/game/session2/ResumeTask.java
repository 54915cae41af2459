package app.game.session2;

import app.render.task.DelayedWorker;

public class ResumeTask extends DelayedWorker
{
    public final SaveCallback owner;

    public ResumeTask(final SaveCallback owner, final long delay)
    {
        super(delay);

        this.owner = owner;
    }

    /**
     * The state is restored before the saving flag is cleared under stateLock, so a new save cannot
     * start while the old state is still showing.
     */
    @Override public void onReady()
    {
        final GameDirector owner = this.owner.world;

        owner.setState(this.owner.targetState);

        synchronized (owner.stateLock)
        {
            owner.saving = false;
        }
    }
}
