package app.font.load;

import com.badlogic.gdx.ApplicationListener;

import app.game.launch.MenuAssets;
import app.render.task.Action;
import app.render.task.Callback;
import game.platform.Started;

/** Test helper: starts the program and loads its GUI skin through GuiSkin.load, as the boot does. */
public final class SkinHost {

	private SkinHost() {
	}

	/** Runs frames until the skin's loader calls back; a load error fails the test with its message. */
	public static GuiSkin load() throws Exception {
		return load(Started.start().getApplicationListener());
	}

	/** Loads the skin and then, as the boot does beside it, the menu assets (they register the framed panels' look). */
	public static GuiSkin loadWithMenus() throws Exception {
		ApplicationListener listener = Started.start().getApplicationListener();
		GuiSkin skin = load(listener);
		final Object[] result = new Object[1];
		MenuAssets.load(new Action() {
			@Override
			public void onDone() {
				result[0] = Boolean.TRUE;
			}

			@Override
			public void onError(Exception err) {
				result[0] = err;
			}
		});
		runUntil(listener, result);
		if (result[0] != Boolean.TRUE) {
			throw new AssertionError("menu assets not loaded: " + result[0]);
		}
		return skin;
	}

	private static GuiSkin load(ApplicationListener listener) throws Exception {
		final Object[] result = new Object[1];
		GuiSkin.load(new Callback<GuiSkin>() {
			@Override
			public void onSuccess(GuiSkin skin) {
				result[0] = skin;
			}

			@Override
			public void onError(Exception err) {
				result[0] = err;
			}
		});
		runUntil(listener, result);
		if (!(result[0] instanceof GuiSkin)) {
			throw new AssertionError("skin not loaded: " + result[0]);
		}
		return (GuiSkin) result[0];
	}

	private static void runUntil(ApplicationListener listener, Object[] result) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 30000; result[0] == null && System.currentTimeMillis() < end; ) {
			listener.render();
			Thread.sleep(10);
		}
	}
}
