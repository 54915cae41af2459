package app.login;

import static org.junit.Assert.assertEquals;

import app.account.status.ResultFilter;
import app.chat.sync.SessionView;
import app.game.launch.MenuAssets;
import app.game.launch.ProfileStageFactory;
import app.ui.layout.split.SelectableGroup;
import app.ui.widget.wrapper.Contexts;
import chat.commands.ChatView;
import game.platform.Frames;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6 (chat-side counters): each tab shows its chat's user count; with one chat left the count goes to the label. */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {
	final int[] sizes = {0, 0};

	@Test
	public void countsGoToTheirTabOrToTheLabel() throws Exception {
		Frames.menu(); // a signed-out player: the presenter starts without chats of its own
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
	// a chat with nothing to read, sizes[slot] users: the chat service's sessions, which the stand-in server does not hold
	private SessionView session(String name, int slot) {
		return (SessionView) Proxy.newProxyInstance(SessionView.class.getClassLoader(), new Class<?>[] {SessionView.class},
				(proxy, m, args) -> m.getName().equals("name") ? name : m.getName().equals("size") ? (Object) sizes[slot]
						: m.getName().equals("equals") ? (Object) (proxy == args[0]) : m.getName().equals("hashCode")
						? (Object) System.identityHashCode(proxy) : m.getReturnType() == boolean.class ? false : null);
	}
}
