package app.ui.translation;

import static org.junit.Assert.assertEquals;

import app.cache.task.DocumentCache;
import app.cache.task.LangSession;
import app.font.load.SkinHost;
import app.locale.AppLocale;
import app.pending.CargoId;
import app.pending.PendingEntry;
import app.pending.PendingHolder;
import app.render.task.Action;
import app.ui.layouts.LayoutFactory;
import app.ui.view.ViewModel;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 7 (edit and submit): the translation panel's Submit refuses a translation that drops a
 * parameter of the source text ({1} beside {10}), and saves a complete one, trimmed, for the shown
 * phrase, with its formatting tags where the translation puts them.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitTranslationActionTest {

	@After
	public void tearDown() {
		ViewModel.Holder.setInstance(null);
	}

	@Test
	public void onlyATranslationKeepingTheParametersIsSaved() throws Exception {
		LayoutFactory.setActivePanel(SkinHost.loadWithMenus());
		final List<String> saved = new ArrayList<>();
		TranslationPanel.TranslationPanelContent panel = new TranslationPanel.TranslationPanelContent();
		// the phrase's cache, with the lang server's save call recorded instead of sent
		panel.entry = new DocumentCache(new LangSession(null, null), AppLocale.EN) {
			@Override
			public void savePage(Action callback, PendingHolder item, String content) {
				saved.add(item.getLabel() + "=" + content);
			}
		};
		PendingEntry source = PendingEntry.create(CargoId.FIRST_ID, AppLocale.EN, "greeting", null);
		PendingEntry.setName(source, "{BOLD}Item{/BOLD} {1} of {10}");
		panel.translation = PendingHolder.create(source, AppLocale.EN);

		submit(panel, "{BOLD}Eintrag{/BOLD} von {10}");
		assertEquals(List.of(), saved);
		submit(panel, "  {BOLD}Eintrag{/BOLD} {1} von {10}  ");
		assertEquals(List.of("greeting={BOLD}Eintrag{/BOLD} {1} von {10}"), saved);
	}

	private static void submit(TranslationPanel.TranslationPanelContent panel, String text) {
		panel.translateHere.setText(text);
		((SubmitTranslationAction) panel.submitButton.getListener()).onClick();
	}
}
