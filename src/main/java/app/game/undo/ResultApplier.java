/*
 * Second step of the recompute that DelayedComputeTask starts: after its delay, it stores the
 * computed world and per-command flags in the owner's session, and only then fires the owner's
 * listener, so the listener sees the new state.
 */
package app.game.undo;

import app.game.save.World;
import app.id.Pair;
import app.render.task.DelayedWorker;

import java.util.List;

public class ResultApplier extends DelayedWorker {

    public final DelayedComputeTask owner;
    public final Pair result;

    public ResultApplier(DelayedComputeTask owner, long delayMs, Pair result) {
        super(delayMs);
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onReady() {
        SimulationSession.setWorld(this.owner.session, (World) result.getFirst());
        SimulationSession.setChanges(this.owner.session, (List)result.getSecond());

        this.owner.listener.onDone();
    }
}
