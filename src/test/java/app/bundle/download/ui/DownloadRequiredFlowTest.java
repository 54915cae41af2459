package app.bundle.download.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.api.docs.RotaList;
import app.bundle.download.PackId;
import app.cache.pack.PackManager;
import app.chat.roster.UserManager;
import app.font.load.SkinHost;
import app.game.context.GameContext;
import app.map.download.MapStore;
import app.network.managers.NetworkContext;
import app.render.task.Action;
import app.ui.control.RadioGroup;
import app.ui.layouts.LayoutFactory;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.menu2.TextLabel;
import com.badlogic.gdx.ApplicationListener;
import game.platform.Started;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.GameServer;

/** Job 5: a pack in the library goes on at once; a missing one shows the download-required dialog, whose Continue goes on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRequiredFlowTest {

    @Test
    public void aMissingPackAsksFirstAndContinueGoesOn() throws Exception {
        ApplicationListener program = Started.start().getApplicationListener();
        LayoutFactory.setActivePanel(SkinHost.loadWithMenus());
        GameServer server = new GameServer().start();
        try {
            RotaList rota = RotaList.parse(server.discovery());
            UserManager users = UserManager.create(rota.get(UserManager.USER_KEY));
            users.getBackend().sendStringTriple(Action.NOOP, "ana", "secret", "");
            users.getBackend().sendStringWithFlag(Action.NOOP, "ana", "secret", false);
            NetworkContext network = new NetworkContext(null, "test", null, null);
            network.socketManager = PackManager.create(users, rota.get(PackManager.PACK_TAG));
            final boolean[] inLibrary = {true};
            MapStore library = (MapStore) Proxy.newProxyInstance(MapStore.class.getClassLoader(), new Class<?>[] {MapStore.class},
                    (proxy, method, args) -> method.getName().equals("isReady") ? inLibrary[0] : null);
            GameContext game = (GameContext) Proxy.newProxyInstance(GameContext.class.getClassLoader(), new Class<?>[] {GameContext.class},
                    (proxy, method, args) -> method.getName().equals("getMapStore") ? library : network);
            final int[] completed = {0};

            DownloadRequiredFlow.start(() -> completed[0]++, game, PackId.create());
            assertEquals(1, completed[0]);

            inLibrary[0] = false; // as start builds it: the stand-in has no such pack
            DownloadRequiredFlow flow = new DownloadRequiredFlow(game, PackId.create(), null).setBinding(() -> completed[0]++);
            DownloadRequiredFlow.DownloadRequiredDialog dialog = (DownloadRequiredFlow.DownloadRequiredDialog) flow.getWrapper();
            for (long end = System.currentTimeMillis() + 20_000;
                    dialog.message.getChild2() instanceof TextLabel && System.currentTimeMillis() < end; ) {
                program.render();
                Thread.sleep(20);
            }
            assertTrue(dialog.message.getChild2() instanceof SingleChildFrameLayout); // "Cannot load bundle information."
            assertEquals(1, completed[0]);

            ((RadioGroup.OnSelectionListener) dialog.dialogBuilder.getCallback()).onItemSelected(0); // Continue
            assertEquals(2, completed[0]);
        } finally {
            server.stop();
        }
    }
}
