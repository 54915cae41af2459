package app.cache.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.billing.request.PurchaseRequest;
import app.bootstrap.codec.Entry;
import app.bootstrap.codec.Pair;
import app.bootstrap.codec.Reference;
import app.cache.pages.fetch.PageFetcher;
import app.cache.pages.fetch.ShownFetcher;
import app.chat.roster.UserManager;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Keyring;
import app.id.IdList;
import app.id.Uid;
import app.nav.Stubs;
import app.render.task.Action;
import app.render.task.Callback;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.elrara.HostPortList;
import game.platform.Started;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An author's note pages load through the note service's look-up and fetch, newest last. The
 * two look-ups answer here: notes are made by the game servers from their own events, which no
 * client sends, so the stand-in server holds none.
 */
@RunWith(RobolectricTestRunner.class)
public class PageCacheTest {
    final List<Reference> askedAfter = new ArrayList<>();
    int done;

    static Reference ref(long n) { return new Reference(new Uid(n, 0L)); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private <T> T service(Class<T> type, Object answer) {
        T defaults = Stubs.stub(type);
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> {
            if (m.getName().equals("fetch")) askedAfter.add((Reference) args[4]);
            if (!m.getName().equals("fetch") && !m.getName().equals("refreshEntry")) return m.invoke(defaults, args);
            ((Callback) args[0]).onSuccess(answer);
            return null;
        });
    }

    @Test
    public void pagesArriveOldestFirstAndTheNextLoadFetchesAfterTheNewest() throws Exception {
        Started.start();
        RotaEntry rota = new RotaEntry(PageStore.NOTE_KEY, DateFormatter.DEFAULT, new HostPortList(), Keyring.SecretKey.defaultKey);
        UserManager users = UserManager.create(rota);
        Pair seen = new Pair(new Pair.PairPart(null, null));
        seen.ref = ref(1); // the last page this user has seen
        Entry[] batch = {new Entry(ref(4)), new Entry(ref(3)), new Entry(ref(2))}; // newest first
        PageStore store = new PageStore(users, PurchaseRequest.create(rota, "note", rota.getSalt(), users),
                service(PageFetcher.class, new IdList<Entry, Reference>(new ArrayList<>(Arrays.asList(batch)))),
                service(ShownFetcher.class, seen));
        PageCache cache = store.getOrCreate(User.create(User.UserType.PEER, 7L));
        Action counted = new Action() {
            @Override public void onDone() { done++; }
            @Override public void onError(Exception e) { throw new AssertionError(e); }
        };

        cache.addCallback(counted);
        assertEquals(Arrays.asList(seen.ref), askedAfter);
        assertEquals(3, cache.getPageCount());
        assertSame(batch[2], cache.getPage(0));
        assertSame(batch[0], cache.getPage(2));
        assertEquals(3, cache.getNewPageCount());
        assertEquals(1, done);

        cache.addCallback(counted); // the look-up is known: fetch straight after the newest page
        assertSame(batch[0].getRef(), askedAfter.get(1));
        assertEquals(2, done);
    }
}
