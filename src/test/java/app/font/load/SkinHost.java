package app.font.load;

import com.badlogic.gdx.ApplicationListener;

import app.render.task.Callback;
import game.platform.Started;

/** Test helper: starts the program and loads its GUI skin through GuiSkin.load, as the boot does. */
public final class SkinHost {

	private SkinHost() {
	}

	/** Runs frames until the skin's loader calls back; a load error fails the test with its message. */
	public static GuiSkin load() throws Exception {
		ApplicationListener listener = Started.start().getApplicationListener();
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
		for (long end = System.currentTimeMillis() + 30000; result[0] == null && System.currentTimeMillis() < end; ) {
			listener.render();
			Thread.sleep(10);
		}
		if (!(result[0] instanceof GuiSkin)) {
			throw new AssertionError("skin not loaded: " + result[0]);
		}
		return (GuiSkin) result[0];
	}
}
