package wall.cache;

import app.api.docs.RotaEntry;
import app.chat.roster.UserManager;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Keyring;
import app.feed.post.EntryClient;
import app.feed.post.EntrySource;
import app.feed.post.FeedSource;
import app.feed.post.PostQuery;
import app.feed.post.SheetClient;
import app.feed.post.SheetSource;
import app.feed.post.ShownClient;
import app.feed.post.ShownSource;
import app.id.Box;
import app.loader2.Serializer;
import app.network.managers.CachingSource;
import net.elrara.HostPortList;

import java.util.HashMap;
import java.util.Map;

/**
 * The walls of one service: posts ("entry"), read marks ("shown"), sheets and elect lists, all on
 * the service's wall path, with one session per key.
 */
public final class WallRepository<K extends Box.ComparableBox> extends CachingSource {
    public static final CachingSource.Tag TAG = new CachingSource.Tag("wall");

    public final EntrySource<K> entries;
    public final ShownSource<K> shown;
    public final SheetSource<K> sheets;
    public final FeedSource<K> elect;
    public final Map<K, WallSession<K>> sessions = new HashMap<>();
    // The service-wide wall, under no key.
    public WallSession<K> shared;

    public WallRepository(UserManager user, WallClient<K> backend, EntrySource<K> entries, ShownSource<K> shown,
            SheetSource<K> sheets, FeedSource<K> elect) {
        super(user, backend);
        this.entries = entries;
        this.shown = shown;
        this.sheets = sheets;
        this.elect = elect;
    }

    public static <K extends Box.ComparableBox> WallRepository<K> create(UserManager user, RotaEntry entry, String type, Serializer<K> codec) {
        String path = TAG.join(type);
        return new WallRepository<>(user,
                WallClient.create(entry, path, entry.getSalt(), user, codec),
                EntryClient.create(entry, path, entry.getSalt(), user, codec),
                ShownClient.create(entry, path, entry.getSalt(), user, codec),
                SheetClient.create(entry, path, entry.getSalt(), user, codec),
                PostQuery.create(entry, path, entry.getSalt(), user, codec));
    }

    /**
     * Builds an entry from the hosts, the salt and the note with no service key and the default
     * date formatter, like the other stores of a room.
     */
    public static <K extends Box.ComparableBox> WallRepository<K> create(UserManager user, HostPortList hosts, String note,
            Keyring.SecretKey salt, String type, Serializer<K> codec) {
        return create(user, new RotaEntry(null, DateFormatter.DEFAULT, hosts, salt, note), type, codec);
    }

    @Override
    @SuppressWarnings("unchecked")
    public WallClient<K> getBackend() {
        return (WallClient<K>) super.getBackend();
    }

    public String getName() {
        return TAG.getValue();
    }

    public WallSession<K> getSharedSession() {
        synchronized (lock) {
            if (shared == null) {
                shared = new WallSession<>(this, null);
            }
            return shared;
        }
    }

    public WallSession<K> getOrCreateSession(K key) {
        synchronized (lock) {
            WallSession<K> session = sessions.get(key);
            if (session == null) {
                session = new WallSession<>(this, key);
                sessions.put(key, session);
            }
            return session;
        }
    }
}
