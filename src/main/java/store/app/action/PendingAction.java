package store.app.action;

import app.render.task.Signal;

/**
 * An action a session guard holds until it may run; its work is handleDone, run on the render
 * thread once the guard signals it done.
 */
public abstract class PendingAction extends Signal.ThreadSafeSignal {
}
