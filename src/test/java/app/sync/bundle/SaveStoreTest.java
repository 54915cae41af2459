package app.sync.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.account.status.Account;
import app.account.status.User;
import app.api.docs.RotaEntry;
import app.api.docs.RotaList;
import app.autosetup.Pool;
import app.brush.shape.WorldState;
import app.crypto.identity.Member;
import app.game.save.GameSession;
import app.game.save.World;
import app.id.IdList;
import app.loader.TextureDescriptor;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.net.http2.TaggedOutputStream;
import app.render.task.Action;
import app.render.task.Callback;
import app.storage.DataSource;
import app.storage.Resource;
import app.storage.StorageFile;
import app.sync.stream.EventStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.server.GameServer;

/** Job 5: a game saved through the program's save store reads back; a pool stream reads its page from the stand-in. */
public class SaveStoreTest {
    GameServer server;

    @Before
    public void start() throws Exception {
        server = new GameServer().start();
        NetHost.install();
    }

    @After
    public void stop() {
        server.stop();
        ClockHost.remove();
    }

    static final class Result<T> extends Callback<T> {
        T value;
        Exception error;

        @Override
        public void onSuccess(T v) {
            value = v;
        }

        @Override
        public void onError(Exception e) {
            error = e;
        }
    }

    /** A save file as the storage hands it out; its ".temp" sibling keeps what is written, and moving is noted. */
    static StorageFile file(String path, ByteArrayOutputStream bytes, String[] moved) {
        return (StorageFile) Proxy.newProxyInstance(StorageFile.class.getClassLoader(),
                new Class<?>[] {StorageFile.class, Resource.ResourceStreamOpener.class}, (proxy, m, args) -> {
                    switch (m.getName()) {
                        case "resolve": return file(path + args[0], bytes, moved);
                        case "openStream": return new TaggedOutputStream(false, bytes, path, path); // as a file's
                        case "copyFrom": moved[0] = path + " -> " + args[0]; return null;
                        case "toString": return path;
                        default: throw new UnsupportedOperationException(m.getName());
                    }
                });
    }

    @Test
    public void aSavedGameReadsBackAsItsListEntryAndAsTheGame() {
        World world = World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", WorldState.create(), 5,
                4, false);
        GameSession game = GameSession.create(world, new IdList<Account, User>(0L));
        TextureDescriptor store = new TextureDescriptor();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        String[] moved = new String[1];
        final Exception[] failed = new Exception[1];
        store.loadSession(new Action() {
            @Override
            public void onDone() {
            }

            @Override
            public void onError(Exception e) {
                failed[0] = e;
            }
        }, game, file(store.filePath(world.id()), bytes, moved));
        assertNull(failed[0]);
        assertEquals("sav/sav_" + world.id() + ".donw.temp -> sav/sav_" + world.id() + ".donw", moved[0]);

        Result<GameSession.PlayerSnapshot> entry = new Result<>();
        store.readFile(entry, new DataSource.ByteSource(bytes.toByteArray()), false);
        assertNull(entry.error);
        assertEquals("Title", entry.value.getName());
        Result<GameSession> back = new Result<>();
        store.readSessionFile(back, new DataSource.ByteSource(bytes.toByteArray()));
        assertEquals(game.getState().id().getValue(), back.value.getState().id().getValue());

        // another kind of file: dropped from a listing, refused when asked for by name
        byte[] other = bytes.toByteArray();
        other[4]++; // the header's first byte, after the part's 4-byte length
        Result<GameSession.PlayerSnapshot> listed = new Result<>();
        store.readFile(listed, new DataSource.ByteSource(other), false);
        assertNull(listed.value);
        assertNull(listed.error);
        Result<GameSession> named = new Result<>();
        store.readSessionFile(named, new DataSource.ByteSource(other));
        assertNotNull(named.error);
    }

    @Test
    public void aPoolStreamReadsItsPageFromTheServer() {
        RotaEntry pool = RotaList.parse(server.discovery()).get(Pool.POOL_TAG);
        Result<IdList> page = new Result<>();
        // as Pool builds its event stream and pages through it
        EventStream.create(pool, "pool", pool.getSalt(), new Member.MemberImpl()).submit((Callback) page, 0, 100, null, false);
        assertNull(page.error);
        assertEquals(0L, page.value.size());
    }
}
