package app.avatar.editor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.api.docs.DiscoveryHolder;
import app.api.docs.RotaList;
import app.chat.roster.UserManager;
import app.font.load.SkinHost;
import app.idol.store.IdolStore;
import app.nav.AppContext;
import app.nav.NetHost;
import app.render.task.Action;
import app.ui.layouts.LayoutFactory;
import app.ui.view.ViewModel;
import app.workspace.Workspace;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.GameServer;

/** Account job 5 (load): the avatar generators list shows "loading" until its store's list has come in. */
@RunWith(RobolectricTestRunner.class)
public class AvatarViewTest {
    GameServer server;
    Workspace program;

    @After
    public void tearDown() {
        if (server != null) server.stop();
        if (program != null) AppContext.install(program);
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void theListReplacesTheLoadingLabelOnceLoaded() throws Exception {
        LayoutFactory.setActivePanel(SkinHost.loadWithMenus());
        AvatarView.AvatarViewContent view = new AvatarView.AvatarViewContent();
        ViewCache.LoadingView host = (ViewCache.LoadingView) view.content.getCache();
        program = AppContext.getInstance();
        server = new GameServer().start();
        NetHost.install(); // the poll runs at once against the stand-in server
        RotaList rota = RotaList.parse(server.discovery());
        UserManager users = UserManager.create(rota.get(UserManager.USER_KEY));
        users.register(Action.NOOP, "ana", "secret", "");
        users.connectWithCredentials(Action.NOOP, "ana", "secret", false, false);
        DiscoveryHolder discovery = new DiscoveryHolder(null);
        discovery.discovery = rota;
        IdolStore store = IdolStore.openFromSession(users, discovery);

        view.setSession(store);
        assertSame(host.loadingLabel, host.contentView.getChildAt(0));
        view.content.pollSession(store, true); // the first poll: an empty list
        assertEquals(1, host.contentView.getChildCount());
        assertSame(host.errorView, host.contentView.getChildAt(0));
    }
}
