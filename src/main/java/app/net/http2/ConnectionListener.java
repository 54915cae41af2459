package app.net.http2;

import app.render.task.Action;

/**
 * Connection listener.
 */
public interface ConnectionListener {

    /**
     * Informs the listener about the connection opening.
     *
     * @param done Callback action.
     */
    void onOpen(Action done);

    /**
     * Informs the listener about the connection closing.
     *
     * @param done Callback action.
     */
    void onClose(Action done);

    /**
     * @return Whether the connection is active.
     */
    boolean isActive();

    /**
     * @return Whether the connection is paused.
     */
    boolean isPaused();
}
