package search.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.api.docs.RotaEntry;
import app.api.docs.RotaList;
import app.cache.task.LangCacheManager;
import app.crypto.identity.Member;
import app.glyph.error.AppError;
import app.id.IdList;
import app.locale.AppLocale;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.pending.CargoId;
import app.pending.Snapshot;
import app.render.task.Callback;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.server.GameServer;

/** Job 8: the lang service's look-ups, built as LangCacheManager builds them, ask the stand-in and read its answers. */
public class LangLookupTest {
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

    @Test
    public void pagedLookUpsReadTheirListsAndAnUnservedLookUpGetsTheServersError() {
        RotaEntry lang = RotaList.parse(server.discovery()).get(LangCacheManager.LANG_KEY);
        Member.MemberImpl member = new Member.MemberImpl();

        // as LangCacheManager.loadSnapshots and lookupPhrases ask (a first load has no stamp)
        Result<IdList<Snapshot, Snapshot.SnapshotId>> snapshots = new Result<>();
        LocaleLookupClient.create(lang, "lang", lang.getSalt(), member)
                .lookupLocale(snapshots, 0, Long.MAX_VALUE, null, CargoId.FIRST_ID, false);
        assertNull(snapshots.error);
        assertEquals(0L, snapshots.value.size());
        Result<IdList> phrases = new Result<>();
        PhraseLookupClient.create(lang, "lang", lang.getSalt(), member).lookupPhrase((Callback) phrases, 0,
                Long.MAX_VALUE, null, new Snapshot.SnapshotId(CargoId.FIRST_ID, AppLocale.EN), false);
        assertNull(phrases.error);
        assertEquals(0L, phrases.value.size());

        // the stand-in keeps no records, so a single record's look-up is answered with an error
        Result<Object> file = new Result<>();
        DomainLookupClient.create(lang, "lang", lang.getSalt(), member).lookupDomain((Callback) file, null, CargoId.FIRST_ID, false);
        assertNull(file.value);
        assertTrue(file.error instanceof AppError);
    }
}
