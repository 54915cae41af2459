package engine.core.lifecycle;

/**
 * Something that can be paused and picked up again, such as a running research timer.
 */
public interface Suspendable {

    void suspend();

    void resume();
}
