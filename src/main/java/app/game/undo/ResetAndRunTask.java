/*
 * On completion, resets the input's state (applied count set to -1, finished cleared, unseen
 * hidden, movable pieces recounted) and then passes completion on to next.
 */
package app.game.undo;

import app.render.task.Signal;

public class ResetAndRunTask extends Signal {

    public final PlayerInput context;
    public final Signal next;

    public ResetAndRunTask(PlayerInput context, Signal next) {
        this.context = context;
        this.next = next;
    }

    @Override
    public void onDone() {
        this.context.state.appliedCount = -1;

        this.context.state.finished = false;

        this.context.state.hideUnseen();
        this.context.state.updateMovablePieceCount();

        next.onDone();
    }
}
