package app.render.task;

/**
 * Interface to indicate listeners that can be notified by events (e.g., progress).
 */
public interface Listener {}
