package app.ui.translation;

import static org.junit.Assert.assertTrue;

import app.App;
import app.cache.task.LangSession;
import app.id.Uid;
import app.locale.AppLocale;
import app.pending.CargoId;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.control.RadioGroup;
import app.ui.layouts.AlertCallbackAdapter;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job (translation admin, add a locale): the Admin... button's locale manager adds a picked locale
 * to the selected set through the set, and the manager's Remove Locale... list then holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageLocalesScreenTest {

	@Test
	public void anAddedLocaleIsListed() throws Exception {
		Steps.home();
		Frames.signIn("ana");
		// the selected set: a translation file of the started app's lang service
		LangSession set = App.get().getNetwork().getCacheManager().getOrCreateSession(new CargoId(new Uid(System.nanoTime(), 1L)));
		ContainerView shown = LayoutFactory.getCachedPanel();

		ManageLocalesScreen.initialize(App.get(), set); // what Admin... opens: the translation screen builds it disabled, so no user reaches it
		Component manager = shown.items.get(shown.items.size() - 1);
		Steps.press(Frames.find(manager, Button.class, b -> b.getListener() instanceof RefreshAction)); // Add Locale...
		Frames.until(() -> Steps.top() instanceof RadioGroup);
		RadioGroup add = (RadioGroup) Steps.top();
		AddLocaleScreen.AddLocaleContent content = (AddLocaleScreen.AddLocaleContent) ((AlertCallbackAdapter) add.getCallback()).listener;
		String german = String.valueOf(content.localeDropdown.getItemText(content.locales.indexOf(AppLocale.DE)));
		Steps.touch(content.localeDropdown, content.localeDropdown.getW() / 2, 10); // the locales pop up (the dialog's Add and Cancel cover the list's middle)
		Steps.touch(Frames.find(content.localeDropdown.getMenu(), Dropdown.Item.class, i -> german.equals(String.valueOf(i.getText())))); // German picked
		Steps.tap(add.itemList.get(0)); // Add
		Frames.until(() -> set.getEntryFor(AppLocale.DE) != null); // added on the lang service, the set reloaded

		Frames.until(() -> Steps.texts(Steps.top()).contains("Locale ADDED"));
		Steps.press(((RadioGroup) Steps.top()).itemList.get(0)); // its OK
		Steps.press(Frames.find(manager, Button.class, b -> b.getListener() instanceof ReloadAction)); // Remove Locale...
		Frames.until(() -> Steps.top() instanceof RadioGroup);
		RadioGroup remove = (RadioGroup) Steps.top();
		TranslateScreen.LocaleListPresenter list = ((RemoveDialogListener) ((AlertCallbackAdapter) remove.getCallback()).listener).screen;
		assertTrue(list.locales.contains(AppLocale.DE));
	}
}
