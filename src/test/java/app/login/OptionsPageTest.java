package app.login;

import static org.junit.Assert.assertEquals;

import app.App;
import app.cache.Settings2;
import app.i18n.bundle.MessageBundle;
import app.loader2.Loader2;
import app.nav.AppContext;
import app.storage.StorageFile;
import app.ui.menu.SystemMenu;
import app.ui.menu2.ToggleButton2;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings job: the main menu's Settings page turns Auto-Login over, and the settings file keeps it. */
@RunWith(RobolectricTestRunner.class)
public class OptionsPageTest {

	@Test
	public void aChangedSettingIsKept() throws Exception {
		Steps.home();
		Steps.item(1); // the side list's Settings
		Steps.until(() -> Steps.menu() instanceof SystemMenu);
		ToggleButton2 autoLogin = Frames.find(Steps.page(), ToggleButton2.class, t -> t.getListener() instanceof SaveSettingsAction);
		boolean was = App.getInstance().getSettings().isAutoLogin();
		Steps.tap(autoLogin); // Auto-Login turned over
		assertEquals(!was, App.getInstance().getSettings().isAutoLogin());
		StorageFile file = AppContext.storage().peek("cnf_user.pref");
		assertEquals(!was, Settings2.parse(Loader2.readText(file, MessageBundle.loaderOptions)).getBoolean("login_auto", was));
	}
}
