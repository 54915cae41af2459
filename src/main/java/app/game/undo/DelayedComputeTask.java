/*
 * When ready, replays the session's whole history to rebuild its world, then posts a ResultApplier
 * that, after a 500 ms delay, installs the result and fires the listener.
 */
package app.game.undo;

import app.id.Pair;
import app.nav.AppContext;
import app.render.task.DelayedWorker;
import app.render.task.Signal;

public class DelayedComputeTask extends DelayedWorker {

    public final SimulationSession session;
    public final Signal listener;

    public DelayedComputeTask(SimulationSession session, Signal onTransactionDone) {
        this.session = session;
        this.listener = onTransactionDone;
    }

    @Override
    public void onReady() {
        Pair result = SimulationSession.computeState(this.session);

        AppContext.getInstance().post(new ResultApplier(this, 500, result));
    }
}
