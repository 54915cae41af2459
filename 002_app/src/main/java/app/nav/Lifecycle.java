package app.nav;

/**
 * The application lifecycle that the screen stack runs on: BaseApplication's create, update,
 * start, pause and dispose, plus a reset back to the first screen.
 */
public abstract class Lifecycle extends BaseApplication {

	public abstract void reset();
}
