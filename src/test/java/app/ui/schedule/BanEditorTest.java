package app.ui.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.api.docs.RotaList;
import app.autosetup.Pool;
import app.cache.entry.RoomData;
import app.chat.roster.UserManager;
import app.event.plan.Match;
import app.event.plan.SavedGame;
import app.font.load.SkinHost;
import app.game.context.GameContext;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.network.managers.NetworkContext;
import app.render.task.Action;
import app.ui.container.ContainerView;
import app.ui.control.RadioGroup;
import app.ui.layouts.LayoutFactory;
import app.ui.view.ViewModel;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.GameServer;

/** Job 3: the event editor opens on a new match id from the pool service, and applying a form with no room chosen sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class BanEditorTest {
    GameServer server;

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
        server.stop();
        ClockHost.remove();
    }

    @Test
    public void opensOnANewMatchAndAppliesNoBlankForm() throws Exception {
        LayoutFactory.setActivePanel(SkinHost.loadWithMenus());
        NetHost.install();
        server = new GameServer().start();
        RotaList rota = RotaList.parse(server.discovery());
        UserManager users = UserManager.create(rota.get(UserManager.USER_KEY));
        users.getBackend().sendStringTriple(Action.NOOP, "ana", "secret", "");
        users.getBackend().sendStringWithFlag(Action.NOOP, "ana", "secret", false);
        NetworkContext<Object> network = new NetworkContext<>(null, null, null, null);
        network.clientManager = Pool.create(users, rota.get(Pool.POOL_TAG), null); // as InitTask
        GameContext game = (GameContext) Proxy.newProxyInstance(GameContext.class.getClassLoader(), new Class<?>[] {GameContext.class},
                (proxy, method, args) -> method.getName().equals("getNetwork") ? network : null);
        List<Match> applied = new ArrayList<>();
        BanEditor.Callback listener = new BanEditor.Callback() {
            public void onApply(Match m) { applied.add(m); }
            public void onDelete(Match m) { applied.add(m); }
        };

        ContainerView shown = LayoutFactory.getCachedPanel();
        long panels = open(shown);
        BanEditor.openWithProgress(listener, game, new SavedGame[0], new RoomData[0]);
        assertEquals(panels + 1, open(shown)); // the progress popup closed, the editor shown
        RadioGroup dialog = (RadioGroup) shown.items.get(shown.items.size() - 1);
        TemplateActionHandler actions = (TemplateActionHandler) dialog.getCallback();
        Match match = ((NewGamePage.NewGameForm) BanEditor.BanEditorView.getList(actions.owner).getPageImpl()).settings;
        assertNotNull(match.id());
        assertNull(match.getFormRef()); // a new match: Delete is offered too

        actions.onItemSelected(0); // Apply, with no room or ware to choose
        assertTrue(applied.isEmpty());
        assertEquals(panels + 2, open(shown)); // the form's error is shown over the editor
    }

    private static long open(ContainerView shown) { // closed panels leave on the next frame
        return shown.items.stream().filter(p -> !p.isClosed()).count();
    }
}
