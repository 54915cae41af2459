package app.nav;

/**
 * The application lifecycle that the screen stack runs on: BaseApplication's create, update,
 * start, pause and dispose, plus a reset back to the first screen, which create runs.
 */
public abstract class Lifecycle extends BaseApplication {

	@Override
	public void create() {
		super.create();
		reset();
	}

	public abstract void reset();
}
