package app.bundle.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.api.docs.RotaList;
import app.cache.pack.PackManager;
import app.chat.roster.UserManager;
import app.net.http2.FileBase;
import app.version.SemanticVersion;
import com.badlogic.gdx.ApplicationListener;
import game.platform.Frames;
import game.platform.Started;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.GameServer;

/** Job 4: a pack download runs the speed test, then fetches the pack in chunks and appends them to its file in order. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void aPackOfTwoAndAHalfChunksIsWrittenToItsFile() throws Exception {
        ApplicationListener program = Started.start().getApplicationListener();
        GameServer server = new GameServer().start();
        try {
            RotaList rota = RotaList.parse(server.discovery());
            UserManager users = UserManager.create(rota.get(UserManager.USER_KEY));
            Frames.done(a -> users.getBackend().sendStringTriple(a, "ana", "secret", "")); // signed up before the login is sent
            Frames.done(a -> users.getBackend().sendStringWithFlag(a, "ana", "secret", false));
            PackManager packs = PackManager.create(users, rota.get(PackManager.PACK_TAG));
            final DownloadInfo[] finished = new DownloadInfo[1];
            DownloadManager downloads = new DownloadManager(packs, info -> finished[0] = info);

            DownloadItem2 request = new DownloadItem2(PackId.create(), new SemanticVersion(1));
            DownloadItem2.assignTimestamp(request, 160_000L); // the pack's size: 64 KiB chunks, 2.44 of them
            DownloadInfo download = downloads.startDownload(request);
            for (long end = System.currentTimeMillis() + 30_000; finished[0] == null && System.currentTimeMillis() < end; ) {
                program.render(); // the start check runs 5 s after the request
                Thread.sleep(20);
            }

            assertSame(download, finished[0]);
            assertNull(download.getError());
            assertEquals(160_000L, download.getDownloadedSize());
            // the stand-in's pack has p mod 256 at position p: the chunks are in place
            byte[] written = new byte[160_000];
            ((FileBase) download.getFile()).open().read(written);
            byte[] pack = new byte[160_000];
            for (int p = 0; p < pack.length; p++) pack[p] = (byte) p;
            assertArrayEquals(pack, written);
        } finally {
            server.stop();
        }
    }
}
