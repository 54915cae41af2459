package app.ui.translation;

import static org.junit.Assert.assertEquals;

import app.api.docs.RotaList;
import app.cache.task.DocumentCache;
import app.cache.task.LangCacheManager;
import app.chat.roster.UserManager;
import app.font.load.SkinHost;
import app.locale.AppLocale;
import app.nav.AppContext;
import app.nav.NetHost;
import app.pending.CargoId;
import app.pending.PendingEntry;
import app.pending.PendingHolder;
import app.render.task.Action;
import app.ui.layouts.LayoutFactory;
import app.ui.view.ViewModel;
import app.workspace.Workspace;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.GameServer;

/** Translation job: a translation submitted in the translation panel is saved on the lang service and read back. */
@RunWith(RobolectricTestRunner.class)
public class TranslationSaveTest {
	GameServer server;
	Workspace program;

	@After
	public void tearDown() {
		if (server != null) server.stop();
		if (program != null) AppContext.install(program);
		ViewModel.Holder.setInstance(null);
	}

	@Test
	public void aSubmittedTranslationIsReadBack() throws Exception {
		LayoutFactory.setActivePanel(SkinHost.loadWithMenus());
		TranslationPanel.TranslationPanelContent panel = new TranslationPanel.TranslationPanelContent();
		program = AppContext.getInstance();
		server = new GameServer().start();
		NetHost.install();
		RotaList rota = RotaList.parse(server.discovery());
		UserManager users = UserManager.create(rota.get(UserManager.USER_KEY));
		users.register(Action.NOOP, "ana", "secret", "");
		users.connectWithCredentials(Action.NOOP, "ana", "secret", false, false);
		LangCacheManager lang = LangCacheManager.create0(users, rota.get(LangCacheManager.LANG_KEY));
		panel.entry = new DocumentCache(lang.getOrCreateSession(CargoId.FIRST_ID), AppLocale.DE);
		PendingEntry source = PendingEntry.create(CargoId.FIRST_ID, AppLocale.EN, "greeting", null);
		PendingEntry.setName(source, "Hello {0}!");
		panel.translation = PendingHolder.create(source, AppLocale.DE);

		panel.translateHere.setText("Hallo {0}!");
		((SubmitTranslationAction) panel.submitButton.getListener()).onClick();

		PendingHolder again = PendingHolder.create(source, AppLocale.DE);
		panel.entry.readPage(Action.NOOP, again);
		assertEquals("Hallo {0}!", again.getTag());
	}
}
