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
		Frames.menu();
		Frames.signIn("ana");
		// the selected set: a translation file of the started app's lang service
		LangSession set = App.get().getNetwork().getCacheManager().getOrCreateSession(new CargoId(new Uid(System.nanoTime(), 1L)));
		OptionsScreen.OptionsContent options = new OptionsScreen.OptionsContent();
		options.selectedItem = set;
		ContainerView shown = LayoutFactory.getCachedPanel();

		new LaunchAction(options).onClick(); // Admin...
		Component manager = shown.items.get(shown.items.size() - 1);
		Steps.press(Frames.find(manager, Button.class, b -> b.getListener() instanceof RefreshAction)); // Add Locale...
		RadioGroup add = (RadioGroup) shown.items.get(shown.items.size() - 1);
		AddLocaleScreen.AddLocaleContent content = (AddLocaleScreen.AddLocaleContent) ((AlertCallbackAdapter) add.getCallback()).listener;
		content.localeDropdown.setSelectedIndex(content.locales.indexOf(AppLocale.DE));
		Steps.tap(add.itemList.get(0)); // Add
		Frames.until(() -> set.getEntryFor(AppLocale.DE) != null); // added on the lang service, the set reloaded

		Steps.press(Frames.find(manager, Button.class, b -> b.getListener() instanceof ReloadAction)); // Remove Locale...
		RadioGroup remove = (RadioGroup) shown.items.get(shown.items.size() - 1);
		TranslateScreen.LocaleListPresenter list = ((RemoveDialogListener) ((AlertCallbackAdapter) remove.getCallback()).listener).screen;
		assertTrue(list.locales.contains(AppLocale.DE));
	}
}
