package game.platform;

import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.game.launch.MenuState;
import app.nav.ScreenStack;
import app.render.task.Action;
import app.ui.container.Component;
import com.badlogic.gdx.ApplicationListener;
import java.util.function.BooleanSupplier;

/** The jobs' running program: started as the README starts it, run to its menu, and a user signed up and in on the stand-in server. */
public final class Running {

	public final ApplicationListener program;
	public final GameContext game;

	private Running(ApplicationListener program) throws InterruptedException {
		this.program = program;
		ScreenStack stack = (ScreenStack) ((app.platform.PlatformApplication) program).lifecycle;
		runUntil(() -> stack.top() instanceof MenuState);
		this.game = GameLauncher.ConfigStore.getCurrentGame();
	}

	public static Running start() throws Exception {
		return new Running(Started.start().getApplicationListener());
	}

	/** Signs a new user up (the stand-in keeps it; the name is made unique, as the server outlives a test) and waits until the game is signed in as that user. */
	public Running signUp(String name) throws InterruptedException {
		app.account.status.User before = game.getNetwork().getBaseManager().isLoggedIn() ? game.getNetwork().getBaseManager().getUserId() : null;
		game.getNetwork().getBaseManager().register(Action.NOOP, name + System.nanoTime(), "secret", "");
		runUntil(() -> game.getNetwork().getBaseManager().isLoggedIn() && !game.getNetwork().getBaseManager().getUserId().equals(before));
		return this;
	}

	/** Runs frames until done holds (at most 30 s); fails when it does not. */
	public void runUntil(BooleanSupplier done) throws InterruptedException {
		Frames.until(done);
	}

	/** The first widget of the type in the tree under root, depth first; null when there is none. */
	public static <T> T find(Component root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof app.ui.widget.wrapper.ForwardingView) { // a wrapper draws its host's view
			return find(((app.ui.widget.wrapper.ForwardingView) root).getHost().getDelegate(), type);
		}
		for (int i = 0; i < root.getChildCount(); i++) {
			T found = root.getChildAt(i) == null ? null : find(root.getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
