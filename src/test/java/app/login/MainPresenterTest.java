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

/** Job 6 (chat-side counters): each tab shows its chat's user count; with one chat left the count goes to the label. */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {
	final int[] sizes = {0, 0};

	@After
	public void tearDown() { GameLauncher.ConfigStore.currentGame = null; ViewModel.Holder.setInstance(null); }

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
		SessionView lobby = session("Lobby", 0);
		presenter.addItem(lobby, ResultFilter.DEFAULT);
		presenter.addItem(session("Clan", 1), ResultFilter.DEFAULT);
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
	private SessionView session(String name, int slot) { // a chat with nothing to read, sizes[slot] users
		return (SessionView) Proxy.newProxyInstance(SessionView.class.getClassLoader(), new Class<?>[] {SessionView.class},
				(proxy, m, args) -> m.getName().equals("name") ? name : m.getName().equals("size") ? (Object) sizes[slot]
						: m.getName().equals("equals") ? (Object) (proxy == args[0]) : m.getName().equals("hashCode")
						? (Object) System.identityHashCode(proxy) : m.getReturnType() == boolean.class ? false : null);
	}
}
