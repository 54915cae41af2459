package app.ui.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.cache.task.LangSession;
import app.hotkey.actions.KeyCode;
import app.locale.AppLocale;
import app.login.TranslationScreen;
import app.pending.CargoId;
import app.pending.PendingEntry;
import app.pending.PendingHolder;
import app.platform.PlatformApplication;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.view.container.ContainerView;
import com.badlogic.gdx.Gdx;
import app.ui.menu2.Button;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job (translation tool, translate): a signed-in user's Translate... on the tools page opens the
 * translation screen on the app's project, which loads its record; the Language... list shows the
 * project's locales, a picked locale's keys load into the key list, and a key's translation typed
 * and submitted is saved on the lang service, where the Statistics window counts it for its locale.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslationJobTest {

	@Test
	public void aKeyTranslatedInThePickedLocaleIsSaved() throws Exception {
		Steps.toMenu();
		Frames.signIn("tra");
		ContainerView screen = LayoutFactory.getCachedPanel();
		Steps.press(Frames.find(Frames.find(Steps.page(), TranslateRoot.class), Button.class, b -> b.getListener() instanceof LoadTask)); // Translate...
		Frames.until(() -> screen.stateHolder.getChildAt(screen.stateHolder.getChildCount() - 1) instanceof TranslationScreen);
		TranslationScreen.TranslationLoader loader = (TranslationScreen.TranslationLoader)
				((TranslationScreen) screen.stateHolder.getChildAt(screen.stateHolder.getChildCount() - 1)).getLoader();
		OptionsScreen.OptionsContent options = (OptionsScreen.OptionsContent) loader.statusView.getContent();
		Frames.until(() -> options.selectedItem != null); // the project's record loaded, shown in the status view
		LangSession project = loader.translation;
		assertSame(project, options.selectedItem);
		assertEquals(CargoId.FIRST_ID, project.getPrimaryResultNow().id());

		// test input: German added to the project on the lang service, as the Admin... window's Add Locale adds it
		// (the Admin... button is disabled for translators)
		Frames.done(a -> project.flushLocales(a, AppLocale.DE));
		EntryList languages = Frames.find(loader.statusView, EntryList.class);
		Frames.until(() -> languages.entries.contains(AppLocale.DE)); // Language... lists it
		languages.selectItem(languages.entries.indexOf(AppLocale.DE)); // picked as a user picks it
		languages.getCallback().onSelect();
		Frames.until(() -> options.listController.getLocale() != null); // its keys loaded
		assertEquals(AppLocale.DE, options.listController.getLocale().getAccountEntry().getSource());
		long translated = options.listController.getLocale().getAccountEntry().getCount(); // the run's other tests may have saved some
		assertEquals(Visibility.VISIBLE, ((ListController.TranslationEditor) options.listController.getPresenter()).editorPanel.getVisibility());

		// a key of the project, tapped in the key list (test data: the source phrases are the lang service's own,
		// which no client call creates)
		PendingEntry source = PendingEntry.create(CargoId.FIRST_ID, AppLocale.EN, Frames.name("greeting"), null);
		PendingEntry.setName(source, "Hello {0}!");
		PendingHolder key = PendingHolder.create(source, AppLocale.DE);
		ListController.getListener(options.listController).onRowSelected(key);
		TranslationPanel.TranslationPanelContent panel = (TranslationPanel.TranslationPanelContent) options.statusLabel.getHost();
		Frames.until(() -> panel.submitButton.getVisibility() == Visibility.VISIBLE); // the key locked for the translator
		panel.translateHere.setText("Hallo {0}!");
		Steps.press(panel.submitButton); // Submit
		Frames.until(() -> Steps.texts(Steps.top()).startsWith("Translation Submitted")); // saved: the notice shows
		PendingHolder again = PendingHolder.create(source, AppLocale.DE);
		Frames.done(a -> options.listController.getLocale().readPage(a, again));
		assertEquals("Hallo {0}!", again.getTag());

		// Statistics: the project's locales, reloaded as the Language... list reloads them, each with its translated entries
		Frames.done(project::addListener);
		Steps.press(Frames.find(loader.statusView, Button.class, b -> b.getListener() instanceof ReloadTask));
		Frames.until(() -> Steps.texts(Steps.top()).contains(AppLocale.DE.getDisplayName() + ": " + (translated + 1) + " / "));
		assertNull(((PlatformApplication) Gdx.app.getApplicationListener()).crashReport);
	}

	/**
	 * Job (translation tool, leave): the status view builds its Exit disabled (OptionsScreen's Exit row), so the
	 * user leaves by Back, which puts back what the app showed before the translation screen.
	 */
	@Test
	public void backLeavesTheTranslationScreen() throws Exception {
		Steps.toMenu();
		Frames.signIn("tra");
		PlatformApplication app = (PlatformApplication) Gdx.app.getApplicationListener();
		ContainerView screen = LayoutFactory.getCachedPanel();
		Widget menu = screen.getTransition();
		ContainerView.Listener menuBack = screen.dismissListener;
		Frames.until(() -> Steps.shown() > 0);
		app.sendKey(KeyCode.BACK); // the tutorial selection the menu shows, put aside
		Frames.until(() -> Steps.shown() == 0);
		Steps.press(Frames.find(Frames.find(Steps.page(), TranslateRoot.class), Button.class, b -> b.getListener() instanceof LoadTask)); // Translate...
		Frames.until(() -> screen.getTransition() instanceof TranslationScreen && Steps.shown() == 0);
		app.sendKey(KeyCode.BACK);
		Frames.until(() -> screen.getTransition() == menu);
		assertSame(menuBack, screen.dismissListener); // the menu's Back is its own again
	}
}
