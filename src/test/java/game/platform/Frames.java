package game.platform;

import static org.junit.Assert.assertTrue;

import app.App;
import app.chat.roster.UserManager;
import app.game.context.GameContext;
import app.game.launch.MenuState;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.render.task.Action;
import app.render.task.Callback;
import app.ui.container.Component;
import app.ui.widget.wrapper.ForwardingView;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Drives the started program (Started): its frames run on the test's thread, which is its render
 * thread, while its worker pool does the work; the helpers wait for what a test asked for.
 */
public final class Frames {

	private static final AtomicInteger names = new AtomicInteger();

	private Frames() {
	}

	/** Starts the program and runs frames until its network has opened the services discovery lists. */
	public static GameContext online() throws Exception {
		Started.start();
		until(() -> App.get() != null && App.get().getNetwork().isActive());
		return App.get();
	}

	/** Starts the program and runs frames until its main menu shows (the boot has loaded the skin and the menus' look). */
	public static MenuState menu() throws Exception {
		ScreenStack stack = (ScreenStack) ((PlatformApplication) Started.start().getApplicationListener()).lifecycle;
		until(() -> stack.top() instanceof MenuState && App.get().getNetwork().isActive());
		return (MenuState) stack.top();
	}

	/** Runs frames until done holds, and fails if it does not, for 30 s (as below). */
	public static void until(BooleanSupplier done) throws InterruptedException {
		until(done, 30);
	}

	/**
	 * Runs frames until done holds, and fails if it does not: for the seconds and as many 60 Hz frames
	 * (the program's time), whichever ends later, so a loaded machine's slow frames still get their count.
	 */
	public static void until(BooleanSupplier done, int seconds) throws InterruptedException {
		boolean held;
		for (long end = System.currentTimeMillis() + seconds * 1000L, count = 0; !(held = done.getAsBoolean()) && (System.currentTimeMillis() < end || count < seconds * 60); count++) {
			frame();
			Thread.sleep(5);
		}
		assertTrue(held);
	}

	/** Runs the given number of frames. */
	public static void frames(int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			frame();
			Thread.sleep(5);
		}
	}

	/** One frame as the device's GL thread draws it: the frame's time passes (a 60 Hz frame's), then the program renders. */
	private static void frame() {
		try {
			java.lang.reflect.Field time = AndroidGraphics.class.getDeclaredField("deltaTime");
			time.setAccessible(true);
			time.setFloat(Gdx.graphics, 1 / 60f);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		Gdx.app.getApplicationListener().render();
	}

	/** The first widget of the type in the tree under root that passes the test, depth first; null when there is none. */
	public static <T> T find(Component widget, Class<T> type, Predicate<T> test) {
		if (type.isInstance(widget) && test.test(type.cast(widget))) {
			return type.cast(widget);
		}
		if (widget instanceof ForwardingView) { // a wrapper draws its host's view
			return find(((ForwardingView) widget).getHost().getDelegate(), type, test);
		}
		for (int i = 0; widget != null && i < widget.getChildCount(); i++) {
			T found = find(widget.getChildAt(i), type, test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The first widget of the type in the tree under root. */
	public static <T> T find(Component widget, Class<T> type) {
		return find(widget, type, any -> true);
	}

	/** A name no other test signed up under (the stand-in server keeps its users while the tests run). */
	public static String name(String base) {
		return base + names.incrementAndGet() + Long.toString(System.nanoTime() % 100000, 36);
	}

	/** A user signed up on another device (password "secret", email NAME@example.org); gives the name. */
	public static String signUp(String base) throws InterruptedException {
		String name = name(base);
		done(a -> UserManager.fromServiceLocator(App.get().getNetwork().getEnvironment()).register(a, name, "secret", name + "@example.org"));
		return name;
	}

	/** A user signed up on another device logs in with the app's own user manager; gives the name. */
	public static String signIn(String base) throws InterruptedException {
		String name = signUp(base);
		logIn(name);
		return name;
	}

	/** A user signed up before logs in (again) with the app's own user manager. */
	public static void logIn(String name) throws InterruptedException {
		done(a -> App.get().getNetwork().getBaseManager().connectWithCredentials(a, name, "secret", false, false));
	}

	/** Runs frames until the call answers; gives its value, or fails with its error. */
	@SuppressWarnings("rawtypes")
	public static <T> T answer(Consumer<Callback> call) throws InterruptedException {
		Object outcome = outcome(call);
		if (outcome instanceof Failure) {
			throw new AssertionError(((Failure) outcome).error);
		}
		@SuppressWarnings("unchecked") T value = (T) outcome;
		return value;
	}

	/** Runs frames until the call answers; gives its error, or fails if it succeeds. */
	@SuppressWarnings("rawtypes")
	public static Exception error(Consumer<Callback> call) throws InterruptedException {
		Object outcome = outcome(call);
		if (!(outcome instanceof Failure)) {
			throw new AssertionError("no error: " + outcome);
		}
		return ((Failure) outcome).error;
	}

	/** Runs frames until the action is done; fails with its error. */
	@SuppressWarnings("unchecked")
	public static void done(Consumer<Action> call) throws InterruptedException {
		answer((Callback callback) -> call.accept(new Action() {
			@Override public void onDone() { callback.onSuccess(Boolean.TRUE); }
			@Override public void onError(Exception e) { callback.onError(e); }
		}));
	}

	/** Runs frames until the action ends; gives its error, or null when it is done. */
	@SuppressWarnings("unchecked")
	public static Exception ends(Consumer<Action> call) throws InterruptedException {
		Object outcome = outcome((Callback callback) -> call.accept(new Action() {
			@Override public void onDone() { callback.onSuccess(Boolean.TRUE); }
			@Override public void onError(Exception e) { callback.onError(e); }
		}));
		return outcome instanceof Failure ? ((Failure) outcome).error : null;
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private static Object outcome(Consumer<Callback> call) throws InterruptedException {
		AtomicReference<Object> outcome = new AtomicReference<>();
		call.accept(new Callback<Object>() {
			@Override public void onSuccess(Object value) { outcome.compareAndSet(null, value == null ? NONE : value); }
			@Override public void onError(Exception e) { outcome.compareAndSet(null, new Failure(e)); }
		});
		until(() -> outcome.get() != null);
		return outcome.get() == NONE ? null : outcome.get();
	}

	private static final Object NONE = new Object();

	private static final class Failure {
		final Exception error;

		Failure(Exception error) {
			this.error = error;
		}
	}
}
