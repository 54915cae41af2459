package app.nav;

/** Provides callback hooks for application lifecycle events. */
public interface LifecycleRunner {
	/**
	 * BaseApplication implements create, dispose, pause and start; update is left to subclasses.
	 */
	void update();

	void create();

	void dispose();

	void pause();

	void start();
}
