package app.nav;

/** Provides callback hooks for application lifecycle events. */
public interface LifecycleRunner {
	/**
	 * BaseApplication implements create, dispose, pause and start; step is left to subclasses.
	 */
	void step();

	void create();

	void dispose();

	void pause();

	void start();
}
