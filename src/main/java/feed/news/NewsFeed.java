/*
 * Builds the news feed source: a CachingSource whose backend is an item store, plus three remote
 * tables, a wall repository and a ballot, all built from one RotaEntry under the type string
 * "news". The create overload that takes hosts, key and salt builds the RotaEntry and then hands
 * off to the RotaEntry overload, so both factories share one wiring path. loadFresh,
 * getRefreshInterval and refresh all reach the wall through loader.getSharedSession().
 */
package feed.news;

import app.api.docs.RotaEntry;
import app.cache.lru.Cache;
import app.cache.lru.LruCache;
import app.chat.roster.UserManager;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Keyring;
import app.data.codec.Document;
import app.data.codec.Token;
import app.network.managers.CachingSource;
import app.vote.ballot.Ballot;
import feed.news.model.ElectTable;
import feed.news.model.EntryTable;
import feed.news.model.EntryTableImpl;
import feed.news.model.ItemTable;
import feed.news.model.ShownTable;
import feed.news.model.ShownTableImpl;
import feed.news.store.ItemStore;
import feed.news.store.ItemStoreImpl;
import net.elrara.HostPortList;
import wall.cache.WallRepository;
import wall.cache.WallSession;

public final class NewsFeed extends CachingSource {

  /**
   * Source of the wall session behind loadFresh, getRefreshInterval and refresh.
   */
  public final WallRepository<Token> loader;
  public final Ballot<Token> refresher;
  public final Object lock = new Object();
  public Cache<Token, Document> cache;
  public final EntryTable entryTable;
  public final ShownTable shownTable;
  public final ItemTable electTable;

  public NewsFeed(UserManager user,
      ItemStore backend,
      EntryTable entryTable,
      ShownTable shownTable,
      ItemTable electTable,
      WallRepository<Token> loader,
      Ballot<Token> refresher) {
    super(user, backend);
    this.entryTable = entryTable;
    this.shownTable = shownTable;
    this.electTable = electTable;
    this.loader = loader;
    this.refresher = refresher;
    // The cache is the only collaborator built here instead of passed into the constructor; the
    // field is not final, so it can be replaced later.
    cache = new LruCache(1, 600000L);
  }

  public String getName() {
    return "news";
  }

  public WallSession<Token> loadFresh() {
    return loader.getSharedSession();
  }

  /** The news wall the posts panel shows (MultiplayerMenu): same as loadFresh. */
  public WallSession<Token> getRefreshInterval() {
    return loadFresh();
  }

  /** Recounts the news wall's new posts unless counted in the last 30 seconds. */
  public void refresh() {
    loadFresh().refreshIfStale(false);
  }

  public static NewsFeed create(UserManager user,
      HostPortList hosts,
      String salt,
      Keyring.SecretKey serverKey) {

    // Passes a null first argument and DateFormatter.DEFAULT into the RotaEntry, then reuses the
    // RotaEntry overload for all of the wiring.
    return create(user, new RotaEntry(null, DateFormatter.DEFAULT, hosts,
        serverKey, salt));
  }

  public static NewsFeed create(UserManager user, RotaEntry entry) {
    // One type string names every store, table, repository and ballot; each table adds its own
    // suffix (entry, shown, elect) when it opens its connector.
    String type = "news";
    return new NewsFeed(user,
        ItemStoreImpl.create(entry, type, entry.getSalt(), user),
        EntryTableImpl.create(entry, type, entry.getSalt(), user),
        ShownTableImpl.create(entry, type, entry.getSalt(), user),
        ElectTable.create(entry, type, entry.getSalt(), user),
        WallRepository.create(user, entry, type, Token.CODEC),
        Ballot.create(user, entry, type, Token.CODEC));
  }

  @Override
  public ItemStore getBackend() {
    // The cast holds because the constructor always hands an ItemStore to super.
    return (ItemStore) super.getBackend();
  }
}
