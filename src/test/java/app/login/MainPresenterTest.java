package app.login;

import static org.junit.Assert.assertEquals;

import app.account.status.ResultFilter;
import app.chat.roster.UserManager;
import app.chat.sync.SessionView;
import app.font.load.SkinHost;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.game.launch.MenuAssets;
import app.game.launch.ProfileStageFactory;
import app.nav.Stubs;
import app.net.auth.callbacks.SessionCallbacks;
import app.map.download.ViewSettings;
import app.network.managers.NetworkContext;
import app.ui.layout.split.SelectableGroup;
import app.ui.layouts.LayoutFactory;
import app.ui.view.ViewModel;
import app.ui.widget.wrapper.Contexts;
import chat.commands.ChatView;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 6 (chat-side counters): with several chats each tab shows its chat's user count; with one
 * chat left there are no tabs and the count goes to the label beside the chat button.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {
	final int[] sizes = {0, 0};

	@After
	public void tearDown() {
		GameLauncher.ConfigStore.currentGame = null;
		ViewModel.Holder.setInstance(null);
	}

	@Test
	public void countsGoToTheirTabOrToTheLabel() throws Exception {
		LayoutFactory.setActivePanel(SkinHost.loadWithMenus());
		// a signed-out player: the presenter starts without chats of its own
		NetworkContext<Object> network = new NetworkContext<>(null, null, null, null);
		NetworkContext.setBaseManager(network, new UserManager(Stubs.stub(SessionCallbacks.class), null, null, null, null, null, null, null, null));
		ViewSettings settings = Stubs.stub(ViewSettings.class);
		GameLauncher.ConfigStore.currentGame = (GameContext) Proxy.newProxyInstance(GameContext.class.getClassLoader(),
				new Class<?>[] {GameContext.class}, (proxy, method, args) -> method.getName().equals("getNetwork") ? network
						: method.getName().equals("getSettings") ? settings : null);
		MainPresenter.PresenterImpl presenter = (MainPresenter.PresenterImpl)
				new ProfileStageFactory(null, MenuAssets.Holder.get()).create(Contexts.DEFAULT);
		SessionView lobby = session("Lobby", 0), clan = session("Clan", 1);
		presenter.addItem(lobby, ResultFilter.DEFAULT);
		presenter.addItem(clan, ResultFilter.DEFAULT);

		sizes[1] = 3;
		((ChatView) presenter.chats.get(1)).syncMessages(false);
		assertEquals("Lobby", tab(presenter, 0));
		assertEquals("Clan \u21af3", tab(presenter, 1));

		presenter.removeItem(lobby);
		sizes[1] = 5;
		((ChatView) presenter.chats.get(0)).syncMessages(false);
		assertEquals(0, presenter.tabs.getChildCount());
		assertEquals("5", presenter.label.getText().toString());
	}

	private static String tab(MainPresenter.PresenterImpl presenter, int i) {
		return ((SelectableGroup.SelectableItem) presenter.tabs.itemContainer.getChildAt(i)).getText().toString();
	}

	/** A chat session with nothing to read whose user count is sizes[slot]. */
	private SessionView session(String name, int slot) {
		return (SessionView) Proxy.newProxyInstance(SessionView.class.getClassLoader(), new Class<?>[] {SessionView.class},
				(proxy, method, args) -> {
					switch (method.getName()) {
						case "name": return name;
						case "size": return sizes[slot];
						case "equals": return proxy == args[0];
						case "hashCode": return System.identityHashCode(proxy);
						default: return method.getReturnType() == boolean.class ? false : null;
					}
				});
	}
}
