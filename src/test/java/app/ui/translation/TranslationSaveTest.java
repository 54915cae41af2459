package app.ui.translation;

import static org.junit.Assert.assertEquals;

import app.App;
import app.cache.task.DocumentCache;
import app.cache.task.LangCacheManager;
import app.locale.AppLocale;
import app.pending.CargoId;
import app.pending.PendingEntry;
import app.pending.PendingHolder;
import app.ui.layouts.LayoutFactory;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Translation job: a translation submitted in the translation panel is saved on the lang service and read back. */
@RunWith(RobolectricTestRunner.class)
public class TranslationSaveTest {

	@Test
	public void aSubmittedTranslationIsReadBack() throws Exception {
		Frames.menu();
		Frames.signIn("ana");
		LangCacheManager lang = App.get().getNetwork().getCacheManager();
		TranslationPanel.TranslationPanelContent panel = new TranslationPanel.TranslationPanelContent();
		panel.entry = new DocumentCache(lang.getOrCreateSession(CargoId.FIRST_ID), AppLocale.DE);
		PendingEntry source = PendingEntry.create(CargoId.FIRST_ID, AppLocale.EN, Frames.name("greeting"), null);
		PendingEntry.setName(source, "Hello {0}!");
		panel.translation = PendingHolder.create(source, AppLocale.DE);

		panel.translateHere.setText("Hallo {0}!");
		((SubmitTranslationAction) panel.submitButton.getListener()).onClick();
		Object progress = LayoutFactory.getCachedPanel().items.get(LayoutFactory.getCachedPanel().items.size() - 1);
		Frames.until(() -> !LayoutFactory.getCachedPanel().items.contains(progress)); // saved: the progress closed

		PendingHolder again = PendingHolder.create(source, AppLocale.DE);
		Frames.done(a -> panel.entry.readPage(a, again));
		assertEquals("Hallo {0}!", again.getTag());
	}
}
