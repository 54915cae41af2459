package app.network.managers;

import app.nav.AppContext;
import app.account.status.Account;
import app.account.status.User;
import app.chat.roster.UserManager;
import app.crypto.identity.Identity;
import app.crypto.identity.Member;
import app.crypto.identity.Permissions;
import app.crypto.identity.Sharing;
import app.dbio.rpc.DbApi;
import app.distribution.Market;
import app.distribution.SessionState;
import app.distribution.UpdateCheck;
import app.id.IdList;
import app.id.Pair;
import app.loader2.Loader2;
import app.cache.CacheMap;
import app.cache.lru.Cache;
import app.cache.lru.LruCache;
import net.elrara.HostPortList;
import app.render.task.Action;
import app.render.task.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches permissions per user in an LRU cache of 128 entries, or 256 on large configs. Concurrent
 * single loads for the same user are coalesced into one backend request.
 */
public abstract class CachingSource implements Source {
  public final Object lock = new Object();
  
  public final UserManager session;
  
  public final DbApi backend;
  
  public final Cache<User, Permissions> cache;
  
  public final CacheMap<User, List<Callback<Permissions>>> pendingRequests;
  
  public final boolean isReady() {
    // Ready only with an identity and a session that reports a forced refresh.
    return (hasIdentity() && getSession().isForcedRefresh());
  }
  
  public CachingSource(UserManager session, DbApi backend) {
    this.session = session;
    this.backend = backend;
    this.cache = new LruCache<>((AppContext.current().getConfig().isTablet() ? 2 : 1) * 128);
    this.pendingRequests = new CacheMap<>(64);
  }
  
  public static Cache<User, Permissions> getCache(CachingSource source) {
    return source.cache;
  }
  
  public static Object getLock(CachingSource source) {
    return source.lock;
  }
  
  public static CacheMap<User, List<Callback<Permissions>>> getPendingRequests(CachingSource source) {
    return source.pendingRequests;
  }
  
  @Override
  public final Market getSigner() {
    return ((Member)getBackend()).getSigner();
  }
  
  @Override
  public final boolean hasSigner() {
    return ((Member)getBackend()).hasSigner();
  }
  
  @Override
  public final Identity getIdentity() {
    return ((Member)getBackend()).getIdentity();
  }
  
  @Override
  public final boolean hasIdentity() {
    return ((Member)getBackend()).hasIdentity();
  }
  
  @Override
  public final User getUserId() {
    return ((Member)getBackend()).getUserId();
  }
  
  // The name most callers use for getUserId.
  public final User getUser() {
    return getUserId();
  }

  // The name the session and clan screens use for getUserId.
  public final User getCurrentUser() {
    return getUserId();
  }

  // The name the session screens use for hasIdentity: signed in once the backend holds an identity.
  public final boolean isLoggedIn() {
    return hasIdentity();
  }

  // The name the shop and login screens use for hasIdentity: a user can be read once connected.
  public final boolean isConnected() {
    return hasIdentity();
  }

  // The name the multiplayer panel's status rows use for hasIdentity.
  public final boolean isActive() {
    return hasIdentity();
  }

  // Whether the source also reaches a remote bundle store (FetchTask's remote pack loads): only
  // the pack manager does (PackManager overrides it).
  public boolean hasRemote() {
    return false;
  }

  // Subscription check (ModdingMenu's avatar and coin offers): whether the shop's cashier holds
  // the subscription product (unpaid until bought).
  public final boolean isSubscribed() {
    return store.purchase.ui.RestorePurchasesScreen.isSubscriber();
  }
  
  @Override
  public HostPortList getTags() {
    return getBackend().getHosts();
  }
  
  public DbApi getBackend() {
    return this.backend;
  }

  // The group a join falls back to (JoinTeamTask); none is kept yet.
  public User defaultGroup;

  public User getDefaultGroup() {
    return defaultGroup;
  }
  
  @Override
  public UserManager getSession() {
    return this.session;
  }
  
  @Override
  public void observeItems(Callback<UpdateCheck> args) {
    getBackend().fetchUser(args);
  }
  
  @Override
  public final void observeFlag(Callback<Boolean> args) {
    getBackend().checkReachable(args);
  }
  
  @Override
  public final void addCallback(Action ret) {
    getBackend().executeAck(ret);
  }
  
  @Override
  public final void observeStatus(Callback<SessionState> args) {
    getBackend().fetchWidget(args);
  }
  
  @Override
  public void observeName(Callback<String> args) {
    getBackend().fetchString(args);
  }
  
  /**
   * Runs the profile load and the permission load under one root loader; the callback gets both
   * results as a pair.
   */
  public final void fetch(Callback<Pair<Account, Permissions>> callback, User key) {
    Loader2.ResultHolder<Account> firstResult = new Loader2.ResultHolder();
    Loader2.ResultHolder<Permissions> secondResult = new Loader2.ResultHolder();
    Loader2.RootLoader ld = Loader2.RootLoader.createRoot();
    getSession().loadProfile(ld.toValueFuture(firstResult), key);
    load(ld.toValueFuture(secondResult), key);
    ld.attachCallDone(new SingleFetchCompletion(this, callback, firstResult, secondResult));
  }
  
  @Override
  public final void removeCallback(Action ret) {
    getBackend().commitAck(ret);
  }
  
  /**
   * A cache hit answers synchronously. Otherwise the callback is queued, and only the first caller
   * for a key triggers the backend request, so duplicate callers share one fetch.
   */
  public final void load(Callback<Permissions> callback, User key) {
    Permissions cachedResult = this.cache.get(key);
    if (cachedResult != null) {
      callback.onSuccess(cachedResult);
      return;
    } 
    boolean requestItem = false;
    synchronized (this.lock) {
      List<Callback<Permissions>> cp = this.pendingRequests.get(key);
      if (cp == null) {
        cp = new ArrayList<>(4);
        this.pendingRequests.put(key, cp);
        requestItem = true;
      } 
      cp.add(callback);
    } 
    if (requestItem)
      ((Sharing)getBackend()).setPermission(new ItemFetchListener(this, key), key); 
  }
  
  public final void fetchMany(Callback<Pair<Account, Permissions>[]> callback, User[] keys) {
    IdList.IdListBuilder<User> keyList = new IdList.IdListBuilder<>(keys.length);
    for (int i = 0; i < keys.length; i++)
      keyList.add(keys[i]); 
    fetchBatch(callback, keyList);
  }
  
  public final void fetchBatch(Callback<Pair<Account, Permissions>[]> callback, IdList.IdListBuilder<User> keys) {
    Loader2.ResultHolder<IdList> firstResult = new Loader2.ResultHolder();
    Loader2.ResultHolder<Permissions[]> secondResult = new Loader2.ResultHolder();
    Loader2.RootLoader ld = Loader2.RootLoader.createRoot();
    IdList.ObjectListCopy<User> users = new IdList.ObjectListCopy<>(keys.count());
    for (long i = 0; i < keys.count(); i++)
      users.add(keys.at(i)); 
    getSession().loadMembershipsFor((Callback) ld.toValueFuture(firstResult), users);
    loadBatch(ld.toValueFuture(secondResult), keys);
    ld.attachCallDone(new MultiFetchCompletion(this, keys, firstResult, secondResult, callback));
  }
  
  public final void fetchBatch(Callback<Pair<Account, Permissions>[]> callback, IdList.ObjectListCopy<User> users) {
    IdList.IdListBuilder<User> keys = new IdList.IdListBuilder<>(users.size());
    for (long i = 0; i < users.size(); i++)
      keys.add(users.get(i)); 
    fetchBatch(callback, keys);
  }
  
  /**
   * Cache hits are placed at their positions. Misses are deduplicated into keyList; if every key
   * hit, the callback is answered immediately.
   */
  public final void loadMany(Callback<Permissions[]> callback, User[] keys) {
    Permissions[] cached = new Permissions[keys.length];
    IdList.IdListBuilder<User> keyList = null;
    for (int i = 0; i < keys.length; i++) {
      User key = keys[i];
      Permissions cachedItem = this.cache.get(key);
      if (cachedItem == null) {
        if (keyList == null)
          keyList = new IdList.IdListBuilder<>(keys.length); 
        if (!keyList.containsElement(key))
          keyList.add(key); 
        continue;
      } 
      cached[i] = cachedItem;
    } 
    if (keyList != null) {
      ((Sharing)getBackend()).fetchItems(new ArrayFetchListener(this, keyList, keys, cached, callback), keyList);
    } else {
      callback.onSuccess(cached);
    } 
  }
  
  /**
   * Same as loadMany, but takes an IdListBuilder; the results array is sized from keys.count().
   */
  public final void loadBatch(Callback<Permissions[]> callback, IdList.IdListBuilder<User> keys) {
    Permissions[] cached = new Permissions[(int)keys.count()];
    IdList.IdListBuilder<User> keyList = null;
    for (int i = 0; i < keys.count(); i++) {
      User key = keys.at(i);
      Permissions cachedItem = this.cache.get(key);
      if (cachedItem == null) {
        if (keyList == null)
          keyList = new IdList.IdListBuilder<>(keys.count()); 
        if (!keyList.containsElement(key))
          keyList.add(key); 
        continue;
      } 
      cached[i] = cachedItem;
    } 
    if (keyList != null) {
      ((Sharing)getBackend()).fetchItems(new KeyedFetchListener(this, keyList, keys, cached, callback), keyList);
    } else {
      callback.onSuccess(cached);
    } 
  }
  
  public static final class Tag {
    public String value;
    
    public Tag(String val) {
      this.value = val;
    }
    
    public String getValue() {
      return this.value;
    }
    
    /**
     * Returns the argument followed by "-" and the value, e.g. join("a") with value "b" gives
     * "a-b".
     */
    public String join(String val) {
      return val + "-" + this.value;
    }
  }
}
