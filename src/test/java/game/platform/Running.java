package game.platform;

import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.game.launch.MenuState;
import app.nav.ScreenStack;
import com.badlogic.gdx.ApplicationListener;
import java.util.function.BooleanSupplier;

/** The jobs' running program: started as the README starts it and run to its menu. */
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

	/** Runs frames until done holds (at most 30 s); fails when it does not. */
	public void runUntil(BooleanSupplier done) throws InterruptedException {
		Frames.until(done);
	}
}
