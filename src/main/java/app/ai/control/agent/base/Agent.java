package app.ai.control.agent.base;

/**
 * The decision maker kept per player by the input state; callers only store and hand it on.
 */
public interface Agent {
}
