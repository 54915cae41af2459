package app.sync.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.account.status.Account;
import app.account.status.User;
import app.brush.shape.WorldState;
import app.game.save.GameSession;
import app.game.save.World;
import app.id.IdList;
import app.loader.TextureDescriptor;
import app.nav.AppContext;
import app.storage.ByteStream;
import app.storage.DataSource;
import app.storage.StorageFile;
import game.platform.Frames;
import game.platform.Started;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Saved games: a game saved into the started app's own storage reads back as its list entry and as the game; another kind of file does not. */
@RunWith(RobolectricTestRunner.class)
public class SaveStoreTest {

    @Test
    public void aSavedGameReadsBackAsItsListEntryAndAsTheGame() throws Exception {
        Started.start();
        World world = World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", WorldState.create(), 5,
                4, false);
        GameSession game = GameSession.create(world, new IdList<Account, User>(0L));
        TextureDescriptor store = TextureDescriptor.getInstance();
        StorageFile file = AppContext.storage().getFile(store.filePath(world.id()));
        Frames.done(a -> store.loadSession(a, game, file));

        GameSession.PlayerSnapshot entry = Frames.answer(c -> store.readFile(c, file, false));
        assertEquals("Title", entry.getName());
        GameSession back = Frames.answer(c -> store.readSessionFile(c, file));
        assertEquals(game.getState().id().getValue(), back.getState().id().getValue());

        // another kind of file: dropped from a listing, refused when asked for by name
        ByteStream in = file.open();
        byte[] other = new byte[in.size()];
        in.read(other);
        in.close();
        other[4]++; // the header's first byte, after the part's 4-byte length
        assertNull(Frames.answer(c -> store.readFile(c, new DataSource.ByteSource(other), false)));
        assertNotNull(Frames.error(c -> store.readSessionFile(c, new DataSource.ByteSource(other))));
    }
}
