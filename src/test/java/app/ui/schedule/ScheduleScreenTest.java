package app.ui.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.api.docs.RotaList;
import app.autosetup.Pool;
import app.cache.page.PageCache;
import app.chat.roster.UserManager;
import app.lair.room.RoomGateway;
import app.betting.offer.BitSettings;
import app.font.load.SkinHost;
import app.game.context.GameContext;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.network.managers.NetworkContext;
import app.render.task.Action;
import app.ui.container.ContainerView;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;
import app.ui.view.ViewModel;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.GameServer;

/** Job 1: the schedule hub opens the scheduled events drawer; the events menu opens the schedule drawer, which loads the (empty) schedule from the pool, rooms and marks services. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleScreenTest {
    GameServer server;

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
        server.stop();
        ClockHost.remove();
    }

    @Test
    public void theEventsMenuOpensTheLoadedSchedule() throws Exception {
        LayoutFactory.setActivePanel(SkinHost.loadWithMenus());
        NetHost.install();
        server = new GameServer().start();
        RotaList rota = RotaList.parse(server.discovery());
        UserManager users = UserManager.create(rota.get(UserManager.USER_KEY));
        users.getBackend().sendStringTriple(Action.NOOP, "ana", "secret", "");
        users.getBackend().sendStringWithFlag(Action.NOOP, "ana", "secret", false);
        NetworkContext<Object> network = new NetworkContext<>(null, null, null, null); // its managers as InitTask opens them
        NetworkContext.setBaseManager(network, users);
        network.clientManager = Pool.create(users, rota.get(Pool.POOL_TAG), null);
        network.proxyManager = RoomGateway.create(users, rota.get(RoomGateway.LAIR_KEY), null, BitSettings.EMPTY);
        network.sessionManager = PageCache.createFromStore(users, rota.get(PageCache.MARK_KEY));
        GameContext game = (GameContext) Proxy.newProxyInstance(GameContext.class.getClassLoader(), new Class<?>[] {GameContext.class},
                (proxy, method, args) -> method.getName().equals("getNetwork") ? network : null);

        EventsScreen events = new EventsScreen(game);
        ContainerView shown = LayoutFactory.getCachedPanel();
        int panels = shown.items.size();
        new OpenEventsAction((EventsScreen.EventsView) events.getCore()).onClick(); // the Events... button
        assertEquals(panels + 1, shown.items.size());
        SchedulePanel hub = new SchedulePanel(game);
        new EventsAction((SchedulePanel.SchedulePanelImpl) hub.getHost()).onClick(); // the hub's Events... button
        assertEquals(panels + 2, shown.items.size()); // the Scheduled Events drawer

        ScheduleScreen screen = new ScheduleScreen(); // as ScheduleScreen.launch, before drawing
        screen.bind(game);
        ScheduleScreen.ScheduleScreenImpl schedule = (ScheduleScreen.ScheduleScreenImpl) screen.getPresenter();
        assertTrue(ScheduleScreen.ScheduleScreenImpl.getRows(schedule).containsChild(ScheduleScreen.ScheduleScreenImpl.getDetailsWidget(schedule)));
        assertFalse(ScheduleScreen.ScheduleScreenImpl.getRows(schedule).containsChild(ScheduleScreen.ScheduleScreenImpl.getDateLabel(schedule)));
        assertEquals(0, ScheduleScreen.ScheduleScreenImpl.getMatches(schedule).length);
        assertEquals(Visibility.GONE, ScheduleScreen.ScheduleScreenImpl.getFooter(schedule).getVisibility()); // no admin: no Add Event
    }
}
