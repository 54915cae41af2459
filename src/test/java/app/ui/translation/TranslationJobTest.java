package app.ui.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.cache.task.LangSession;
import app.locale.AppLocale;
import app.login.TranslationScreen;
import app.pending.CargoId;
import app.pending.PendingHolder;
import app.platform.PlatformApplication;
import app.ui.layouts.LayoutFactory;
import app.ui.schedule.ScheduleScreenTest;
import app.ui.container.Widget;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.view.container.ContainerView;
import com.badlogic.gdx.Gdx;
import app.ui.menu2.Button;
import app.ui.menu2.ButtonGroup;
import app.ui.control.RadioGroup;
import game.platform.Frames;
import game.platform.Steps;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Job (translation tool, translate): a signed-in user's Translate... on the tools page opens the
 * translation screen on the app's project, which loads its record; the Language... list shows the
 * locales the server's operator opens to translators, a picked locale's keys (the source text's) load
 * into the key list, and a key never translated, shown under Keys: Untranslated and tapped there, its translation typed and submitted, is refused while it drops a parameter of the source text, and once complete is saved on the lang service, trimmed, where the Statistics window counts it among its locale's translated keys, of the source's keys.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslationJobTest {

	@After
	public void unpublish() {
		System.clearProperty("standin.server.lang");
	}

	@Test
	public void aKeyNeverTranslatedIsTranslatedInThePickedLocale() throws Exception {
		// the server's operator opens German to translators, with the app's source text and its keys translated so far (a key = text file per locale): the greeting never
		Path texts = Files.createTempDirectory("lang");
		String greeting = Frames.name("greeting"), farewell = Frames.name("farewell");
		Files.write(texts.resolve("en.txt"), (greeting + " = {BOLD}Item{/BOLD} {1} of {10}\n" + farewell + " = Bye!\n").getBytes(StandardCharsets.UTF_8));
		Files.write(texts.resolve("de.txt"), (farewell + " = Tschüss!\n").getBytes(StandardCharsets.UTF_8));
		System.setProperty("standin.server.lang", texts.toString());
		Steps.home();
		Frames.signIn("tra");
		TranslationScreen.TranslationLoader loader = german();
		OptionsScreen.OptionsContent options = (OptionsScreen.OptionsContent) loader.statusView.getContent();
		LangSession project = loader.translation;
		assertSame(project, options.selectedItem); // the project's record loaded, shown in the status view
		assertEquals(CargoId.FIRST_ID, project.getPrimaryResultNow().id());
		assertEquals(AppLocale.DE, options.listController.getLocale().getAccountEntry().getSource());
		long translated = options.listController.getLocale().getAccountEntry().getCount(); // the run's other tests may have saved some
		ListController.TranslationEditor keys = (ListController.TranslationEditor) options.listController.getPresenter();
		assertEquals(Visibility.VISIBLE, keys.editorPanel.getVisibility());

		TranslationPanel.TranslationPanelContent panel = open(options, greeting); // the key list holds the source's keys: under Keys: Untranslated, the greeting tapped
		Frames.until(() -> panel.submitButton.getVisibility() == Visibility.VISIBLE && panel.submitButton.getState() == ActivationState.ENABLED); // the key locked for the translator
		Steps.type(panel.translateHere, "  {10}:");
		Steps.press(panel.submitButton); // Submit refuses a translation that drops a parameter ({1} beside {10})
		Frames.until(() -> Steps.texts(Steps.top()).contains("Translation parameter {1} is missing."));
		Steps.press(((RadioGroup) Steps.top()).itemList.get(0)); // its OK closes it
		Steps.type(panel.translateHere, " {BOLD}Eintrag{/BOLD} {1}  "); // completed: the field keeps the refused text, tapped past its end
		Steps.press(panel.submitButton);
		Frames.until(() -> Steps.texts(Steps.top()).startsWith("Translation Submitted")); // saved: the notice shows
		Steps.press(((RadioGroup) Steps.top()).itemList.get(0)); // its OK closes it
		PendingHolder again = PendingHolder.create(keys.rows.get(row(keys, greeting)).pending, AppLocale.DE); // read back from the lang service
		Frames.done(a -> options.listController.getLocale().readPage(a, again));
		assertEquals("{10}: {BOLD}Eintrag{/BOLD} {1}", again.getTag()); // trimmed, its tags kept

		// Statistics: the project's locales, which the Language... list reloads (15 s after the last load), each with its translated entries
		Frames.until(() -> options.listController.getLocale().getAccountEntry().getCount() == translated + 1); // reloaded
		Steps.press(Frames.find(loader.statusView, Button.class, b -> b.getListener() instanceof ReloadTask));
		Frames.until(() -> Steps.texts(Steps.top()).contains(AppLocale.DE.getDisplayName() + ": " + (translated + 1) + " / 2")); // one more, of the source's two keys
		assertNull(((PlatformApplication) Gdx.app.getApplicationListener()).crashReport);
	}

	/**
	 * Job (translation tool, two translators): a key one translator submitted, another translates again; a key one only opened
	 * stays held for them (another's row disabled) until their lock lapses, 30 s after they left it, and then the other translates it.
	 */
	@Test
	public void anotherTranslatorTranslatesAKeySubmittedAndOneOnlyOpened() throws Exception {
		Path texts = Files.createTempDirectory("lang");
		String dock = Frames.name("dock"), full = Frames.name("full");
		Files.write(texts.resolve("en.txt"), (dock + " = Dock\n" + full + " = Full\n").getBytes(StandardCharsets.UTF_8));
		Files.write(texts.resolve("de.txt"), new byte[0]); // German open to translators, nothing translated
		System.setProperty("standin.server.lang", texts.toString());
		Steps.home();
		Frames.signIn("ann");
		OptionsScreen.OptionsContent options = (OptionsScreen.OptionsContent) german().statusView.getContent();
		open(options, full); // ann opens the full
		submit(options, dock, "Dock A"); // and submits the dock, then leaves
		Steps.back(); // drops the translation field's focus
		Steps.back();
		Frames.until(() -> !(LayoutFactory.getCachedPanel().getTransition() instanceof TranslationScreen));

		Frames.signIn("bob"); // bob, on the same device
		OptionsScreen.OptionsContent other = (OptionsScreen.OptionsContent) german().statusView.getContent();
		ListController.TranslationEditor list = (ListController.TranslationEditor) other.listController.getPresenter();
		ScheduleScreenTest.pick(list.getDelegate(), String.valueOf(list.filterChoice.getItemText(0))); // ALL Keys, the dock translated among them
		submit(other, dock, "Dock B"); // ann's lock on the dock ended with her save (or, taken again while she looked on, lapses)
		Frames.until(() -> ((ButtonGroup.ItemModel) list.table.getChildAt(0)).getChildAt(row(list, full)).getState() == ActivationState.ENABLED); // ann's lock lapsed
		submit(other, full, "Voll");
		for (String key : new String[] {dock, full}) {
			PendingHolder saved = PendingHolder.create(list.rows.get(row(list, key)).pending, AppLocale.DE); // read back from the lang service
			Frames.done(a -> other.listController.getLocale().readPage(a, saved));
			assertEquals(key == dock ? "Dock B" : "Voll", saved.getTag());
		}
	}

	/** Translate... on the tools page, German picked from its Language... list: the translation screen's loader, once the project's record and the locale's keys loaded. */
	private static TranslationScreen.TranslationLoader german() throws Exception {
		ContainerView screen = LayoutFactory.getCachedPanel();
		Steps.press(Frames.find(Frames.find(Steps.page(), TranslateRoot.class), Button.class, b -> b.getListener() instanceof LoadTask)); // Translate...
		Frames.until(() -> screen.getTransition() instanceof TranslationScreen);
		TranslationScreen.TranslationLoader loader = (TranslationScreen.TranslationLoader) ((TranslationScreen) screen.getTransition()).getLoader();
		OptionsScreen.OptionsContent options = (OptionsScreen.OptionsContent) loader.statusView.getContent();
		Frames.until(() -> options.selectedItem != null); // the project's record loaded, shown in the status view
		Frames.until(() -> Frames.find(loader.statusView, EntryList.class, list -> list.entries.contains(AppLocale.DE)) != null); // Language... lists it
		EntryList languages = Frames.find(loader.statusView, EntryList.class);
		ScheduleScreenTest.pick(loader.statusView, String.valueOf(languages.getItemText(languages.entries.indexOf(AppLocale.DE)))); // picked
		Frames.until(() -> options.listController.getLocale() != null); // its keys loaded
		return loader;
	}

	/** The key's row tapped, once listed: the translation panel, once the key is held for the translator (Submit shows). */
	private static TranslationPanel.TranslationPanelContent open(OptionsScreen.OptionsContent options, String key) throws Exception {
		ListController.TranslationEditor keys = (ListController.TranslationEditor) options.listController.getPresenter();
		Frames.until(() -> row(keys, key) >= 0);
		Steps.tap(((ButtonGroup.ItemModel) keys.table.getChildAt(0)).getChildAt(row(keys, key)));
		TranslationPanel.TranslationPanelContent panel = (TranslationPanel.TranslationPanelContent) options.statusLabel.getHost();
		Frames.until(() -> panel.submitButton.getVisibility() == Visibility.VISIBLE);
		return panel;
	}

	/** The key opened and, once Submit is enabled, the text typed in place of its field's and submitted; the notice's OK closes it. */
	private static void submit(OptionsScreen.OptionsContent options, String key, String text) throws Exception {
		TranslationPanel.TranslationPanelContent panel = open(options, key);
		Frames.until(() -> panel.submitButton.getVisibility() == Visibility.VISIBLE && panel.submitButton.getState() == ActivationState.ENABLED);
		Steps.retype(panel.translateHere, text);
		Steps.press(panel.submitButton);
		Frames.until(() -> Steps.texts(Steps.top()).startsWith("Translation Submitted"));
		Steps.press(((RadioGroup) Steps.top()).itemList.get(0));
		Frames.until(() -> Steps.top() == null);
	}

	/** The key list's row of the key, or -1. */
	private static int row(ListController.TranslationEditor keys, String key) {
		for (int i = 0; i < keys.rows.size(); i++) {
			if (key.equals(keys.rows.get(i).getLabel())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Job (translation tool, leave): Translate... builds the screen on the render loop (no warning logged); the user leaves by Back (or by the
	 * status view's Exit: exitLeavesTheTranslationScreen), which puts back what the app showed before the translation screen.
	 */
	@Test
	public void backLeavesTheTranslationScreen() throws Exception {
		Steps.home();
		Frames.signIn("tra");
		ContainerView screen = LayoutFactory.getCachedPanel();
		Widget menu = screen.getTransition();
		ContainerView.Listener menuBack = screen.dismissListener;
		ShadowLog.clear();
		Steps.press(Frames.find(Frames.find(Steps.page(), TranslateRoot.class), Button.class, b -> b.getListener() instanceof LoadTask)); // Translate...
		Frames.until(() -> screen.getTransition() instanceof TranslationScreen && Steps.shown() == 0);
		assertFalse(ShadowLog.getLogs().stream().anyMatch(line -> line.msg.contains("OUTSIDE the render thread"))); // built on the render loop
		Steps.back();
		Frames.until(() -> screen.getTransition() == menu);
		assertSame(menuBack, screen.dismissListener); // the menu's Back is its own again
	}

	/** Job (translation tool, leave by Exit): the status view's Exit, shown on a phone, tapped, leaves the translation screen as Back does. */
	@Test
	public void exitLeavesTheTranslationScreen() throws Exception {
		Steps.home();
		Frames.signIn("tra");
		ContainerView screen = LayoutFactory.getCachedPanel();
		Widget menu = screen.getTransition();
		ContainerView.Listener menuBack = screen.dismissListener;
		Steps.press(Frames.find(Frames.find(Steps.page(), TranslateRoot.class), Button.class, b -> b.getListener() instanceof LoadTask)); // Translate...
		Frames.until(() -> screen.getTransition() instanceof TranslationScreen && Steps.shown() == 0);
		TranslationScreen.TranslationLoader loader = (TranslationScreen.TranslationLoader) ((TranslationScreen) screen.getTransition()).getLoader();
		Frames.until(() -> ((OptionsScreen.OptionsContent) loader.statusView.getContent()).selectedItem != null); // the project's record loaded
		Steps.press(Frames.find(loader.statusView, Button.class, b -> b.getListener() instanceof CancelTask)); // Exit
		Frames.until(() -> screen.getTransition() == menu);
		assertSame(menuBack, screen.dismissListener); // the menu's Back is its own again
	}
}
