package app.ui.schedule;

import static org.junit.Assert.assertEquals;

import app.account.status.User;
import app.api.docs.RotaList;
import app.autosetup.Pool;
import app.betting.offer.GameSettings;
import app.chat.roster.UserManager;
import app.clock.sync.DateFormatter;
import app.event.plan.SavedGame;
import app.event.plan.SheetSpecOption;
import app.font.load.SkinHost;
import app.game.context.GameContext;
import app.id.IdList;
import app.id.Stamp;
import app.id.Uid;
import app.io.buffer.ArraySource;
import app.io.buffer.ByteChunkBuffer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.DataInputSource;
import app.io.buffer.SinkDataWriter;
import app.io.buffer.TaggedDataWriter;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.network.managers.NetworkContext;
import app.render.task.Action;
import app.ui.container.ContainerView;
import app.ui.control.RadioGroup;
import app.ui.layouts.LayoutFactory;
import app.ui.view.ViewModel;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.GameServer;

/**
 * Job (events, templates): the events menu's Templates... lists the pool's saved templates and a
 * pick reaches the events screen's listener as the template's option.
 */
@RunWith(RobolectricTestRunner.class)
public class EventTemplatesEditorTest {
    GameServer server;

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
        server.stop();
        ClockHost.remove();
    }

    @Test
    public void aPickedTemplateReachesTheEventsListener() throws Exception {
        LayoutFactory.setActivePanel(SkinHost.loadWithMenus());
        NetHost.install();
        server = new GameServer().start();
        RotaList rota = RotaList.parse(server.discovery());
        UserManager users = UserManager.create(rota.get(UserManager.USER_KEY));
        users.getBackend().sendStringWithFlag(Action.NOOP, "ana", "secret", false);
        NetworkContext<Object> network = new NetworkContext<>(null, null, null, null); // its managers as InitTask opens them
        NetworkContext.setBaseManager(network, users);
        network.clientManager = Pool.create(users, rota.get(Pool.POOL_TAG), null);
        GameContext game = (GameContext) Proxy.newProxyInstance(GameContext.class.getClassLoader(), new Class<?>[] {GameContext.class},
                (proxy, method, args) -> method.getName().equals("getNetwork") ? network : null);
        SheetSpecOption[] picked = new SheetSpecOption[1];
        EventsScreen events = EventsScreen.create(option -> picked[0] = option, game);
        ContainerView shown = LayoutFactory.getCachedPanel();

        new SyncTemplatesAction((EventsScreen.EventsView) events.getCore()).onClick(); // Templates...
        RadioGroup dialog = (RadioGroup) shown.items.get(shown.items.size() - 1);
        EventTemplatesEditor.EventTemplatesPanel panel = (EventTemplatesEditor.EventTemplatesPanel) dialog.getCallback();
        ApplicationListener app = Gdx.app.getApplicationListener();
        for (long end = System.currentTimeMillis() + 10000; panel.templates == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            app.render(); // the pool's answer is handed over on the render thread
        }
        assertEquals(0L, panel.templates.size());
        // the stand-in pool keeps no templates; its answer with one saved template, in the pool's codec
        SheetSpecOption option = new SheetSpecOption(new Uid(7L, 1L));
        IdList<SavedGame, SheetSpecOption> answer = new IdList<>(1L);
        answer.add(template(option, "Quick 8"));
        new EventTemplatesEditor.TemplatesLoaded(panel).onSuccess(answer);
        assertEquals("Quick 8", dialog.items[0].toString());

        panel.onItemSelected(0); // a pick
        assertEquals(option, picked[0]);
    }

    private static SavedGame template(SheetSpecOption option, String name) {
        ByteChunkBuffer.BufferHolder holder = new ByteChunkBuffer.BufferHolder(64);
        TaggedDataWriter out = new TaggedDataWriter(new SinkDataWriter(ByteChunkBuffer.fromHolder(holder)));
        SheetSpecOption.SERIALIZER.writeValue(out, option);
        User.serializer.writeValue(out, null);
        out.writeString(name);
        GameSettings.SERIALIZER.writeValue(out, null);
        Stamp.SERIALIZER.writeValue(out, null);
        DateFormatter.SERIALIZER.writeValue(out, null);
        DateFormatter.SERIALIZER.writeValue(out, null);
        out.close();
        return SavedGame.serializer.readObject(new ControlAwareReader(DataInputSource.of(ArraySource.of(holder.toByteArray()))), 1);
    }
}
