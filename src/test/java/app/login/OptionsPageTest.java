package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.App;
import app.cache.Settings2;
import app.game.launch.MenuState;
import app.i18n.bundle.MessageBundle;
import app.loader2.Loader2;
import app.nav.AppContext;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.scene.menu.MainMenuScene;
import app.storage.StorageFile;
import app.ui.container.Widget;
import app.ui.menu.SystemMenu;
import app.ui.menu2.ToggleButton2;
import game.platform.MainActivityTest;
import game.platform.Started;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings job: the main menu's Settings page turns Auto-Login over, and the settings file keeps it. */
@RunWith(RobolectricTestRunner.class)
public class OptionsPageTest {

	@Test
	public void aChangedSettingIsKept() throws Exception {
		PlatformApplication app = (PlatformApplication) Started.start().getApplicationListener();
		ScreenStack stack = (ScreenStack) app.lifecycle;
		for (long end = System.currentTimeMillis() + 30000; !(stack.top() instanceof MenuState) && System.currentTimeMillis() < end; Thread.sleep(10)) app.render();
		((MenuState) stack.top()).getNextState().getItem(1).getAction().run(); // the side list's Settings
		for (int i = 0; i < 20; i++, Thread.sleep(10)) app.render();
		assertTrue(((MenuState) stack.top()).getNextState() instanceof SystemMenu);

		ToggleButton2 autoLogin = autoLogin(MainActivityTest.page(((MainMenuScene) stack.top()).getActionMenu()));
		boolean was = App.getInstance().getSettings().isAutoLogin();
		autoLogin.setChecked(!autoLogin.isChecked()); // as the toggle's own touch does, then it tells its listener
		autoLogin.getListener().onPressChanged(false);
		assertEquals(!was, App.getInstance().getSettings().isAutoLogin());
		StorageFile file = AppContext.storage().peek("cnf_user.pref");
		assertEquals(!was, Settings2.parse(Loader2.readText(file, MessageBundle.loaderOptions)).getBoolean("login_auto", was));
	}

	private static ToggleButton2 autoLogin(Widget widget) {
		if (widget instanceof ToggleButton2 && ((ToggleButton2) widget).getListener() instanceof SaveSettingsAction) return (ToggleButton2) widget;
		for (int i = 0; i < widget.getChildCount(); i++) {
			ToggleButton2 found = autoLogin(widget.getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}
}
