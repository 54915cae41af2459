package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.App;
import app.advice.label.TextButton;
import app.cache.Settings2;
import app.i18n.bundle.MessageBundle;
import app.loader2.Loader2;
import app.nav.AppContext;
import app.storage.StorageFile;
import app.ui.dialog2.Slider;
import app.ui.layout2.AlphaWrapper;
import app.ui.menu.SystemMenu;
import app.ui.menu2.Button;
import app.ui.menu2.ToggleButton2;
import app.ui.state.ActivationState;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings jobs: the main menu's Settings page turns Auto-Login over, and the settings file keeps it; its − and + change the volume, and Music's + at 1.0 is drawn disabled. */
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

	@Test
	public void minusAndPlusChangeTheVolume() throws Exception {
		Steps.home();
		Steps.item(1); // the side list's Settings
		Steps.until(() -> Steps.menu() instanceof SystemMenu);
		Slider.SliderPeer fx = (Slider.SliderPeer) Frames.find(Steps.page(), Slider.class, s -> Slider.getChangeListener(s) instanceof VolumeSliderListener).getPeer();
		Slider.SliderPeer music = (Slider.SliderPeer) Frames.find(Steps.page(), Slider.class, s -> Slider.getChangeListener(s) instanceof ScaleChangeListener).getPeer();
		float sound = App.getInstance().getSettings().getSoundVolume(), tune = App.getInstance().getSettings().getMusicVolume();
		Steps.tap(fx.minusButton);
		assertEquals(sound - 0.1f, App.getInstance().getSettings().getSoundVolume(), 0.001f);
		Steps.tap(fx.plusButton);
		assertEquals(sound, App.getInstance().getSettings().getSoundVolume(), 0.001f);
		Steps.tap(music.minusButton);
		assertEquals(tune - 0.1f, App.getInstance().getSettings().getMusicVolume(), 0.001f);
		for (int i = 0; i < 4; i++) Steps.tap(music.plusButton); // Music up to 1.0 (from 0.7), where a further + does nothing
		assertEquals(1f, App.getInstance().getSettings().getMusicVolume(), 0.001f);
		Frames.frames(2);
		assertSame(ActivationState.DISABLED, ((TextButton<?>) music.plusButton.getRenderer()).highlightMode); // its renderer draws the disabled look: the + tinted dark
		assertSame(music.plusButton.getStateDrawable(Button.State.NORMAL), ((AlphaWrapper) music.plusButton.getDrawable()).getDrawable());
	}
}
