package app.ui.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.App;
import app.cache.task.DocumentCache;
import app.cache.task.LangCacheManager;
import app.locale.AppLocale;
import app.pending.CargoId;
import app.pending.PendingEntry;
import app.pending.PendingHolder;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 7 (edit and submit): the translation panel's Submit refuses a translation that drops a
 * parameter of the source text ({1} beside {10}), and saves a complete one on the lang service,
 * trimmed, for the shown phrase, with its formatting tags where the translation puts them; it is read back.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitTranslationActionTest {

	@Test
	public void onlyATranslationKeepingTheParametersIsSaved() throws Exception {
		Frames.menu();
		Frames.signIn("ana");
		LangCacheManager lang = App.get().getNetwork().getCacheManager();
		TranslationPanel.TranslationPanelContent panel = new TranslationPanel.TranslationPanelContent();
		panel.entry = new DocumentCache(lang.getOrCreateSession(CargoId.FIRST_ID), AppLocale.DE);
		PendingEntry source = PendingEntry.create(CargoId.FIRST_ID, AppLocale.EN, Frames.name("greeting"), null);
		PendingEntry.setName(source, "{BOLD}Item{/BOLD} {1} of {10}");
		panel.translation = PendingHolder.create(source, AppLocale.DE);

		submit(panel, "{BOLD}Eintrag{/BOLD} von {10}");
		assertNull(readBack(panel, source)); // refused: nothing sent

		submit(panel, "  {BOLD}Eintrag{/BOLD} {1} von {10}  ");
		Frames.until(() -> readBack(panel, source) != null);
		assertEquals("{BOLD}Eintrag{/BOLD} {1} von {10}", readBack(panel, source));
	}

	private static void submit(TranslationPanel.TranslationPanelContent panel, String text) {
		panel.translateHere.setText(text);
		((SubmitTranslationAction) panel.submitButton.getListener()).onClick();
	}

	/** The text the lang service holds for the phrase, read as the panel reads it. */
	private static String readBack(TranslationPanel.TranslationPanelContent panel, PendingEntry source) {
		PendingHolder again = PendingHolder.create(source, AppLocale.DE);
		try {
			Frames.done(a -> panel.entry.readPage(a, again));
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		return again.getTag();
	}
}
