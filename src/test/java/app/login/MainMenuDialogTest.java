package app.login;

import static org.junit.Assert.assertEquals;

import app.feature.capture.DisplayBase;
import app.map.download.ViewSettings;
import app.ui.container.Widget;
import app.ui.menu2.ToggleButton2;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4 (main menu, fullscreen): on a display that has fullscreen, the menu's toggle enters the
 * saved display mode (the current one when the saved name is unknown) and leaves fullscreen again.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuDialogTest {
	final List<String> calls = new ArrayList<>();

	@Before
	public void installHost() {
		LoginHost.install(new ArrayList<>());
		LoginHost.display = Proxy.newProxyInstance(DisplayBase.class.getClassLoader(), new Class<?>[] {DisplayBase.class},
				(proxy, method, args) -> {
					if (method.getName().equals("isFullScreenSupported")) return true;
					if (method.getReturnType() == boolean.class) return false;
					calls.add(method.getName() + (args == null ? "" : java.util.Arrays.toString(args)));
					return null;
				});
	}

	@After
	public void removeHost() {
		LoginHost.remove();
	}

	@Test
	public void theToggleEntersTheSavedModeAndLeavesFullscreen() {
		ViewSettings settings = (ViewSettings) Proxy.newProxyInstance(ViewSettings.class.getClassLoader(),
				new Class<?>[] {ViewSettings.class}, (proxy, method, args) -> method.getName().equals("getDisplayModeName") ? "1280x720" : null);
		MainMenuDialog.MainMenuDialogContent menu =
				(MainMenuDialog.MainMenuDialogContent) new MainMenuDialog(settings).getHost();
		ToggleButton2 fullscreen = find(menu.getDelegate());

		release(fullscreen);
		release(fullscreen);
		assertEquals(List.of("getModeByName[1280x720]", "getCurrentMode", "setMode[null]", "exitFullScreen"), calls);
	}

	/** A tap's release: the toggle flips, then its listener hears it. */
	static void release(ToggleButton2 toggle) {
		toggle.setChecked(!toggle.isChecked());
		toggle.getListener().onPressChanged(false);
	}

	static ToggleButton2 find(Widget widget) {
		if (widget instanceof ToggleButton2) return (ToggleButton2) widget;
		for (int i = 0; i < widget.getChildCount(); i++) {
			ToggleButton2 found = find(widget.getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}
}
