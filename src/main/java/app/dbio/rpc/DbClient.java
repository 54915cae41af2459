/*
 * Sends database requests over a pooled connection and routes each reply to a small callback class
 * that decodes it. Each request method opens a session, which looks up the calling thread's id,
 * starts a pending connection for it and writes the current keyring first. The method then writes
 * a one-byte operation code and any arguments, and sends with the matching decoder. Exceptions
 * thrown while building or sending a request go to the caller's callback instead of propagating.
 * Identity and signer queries delegate to the optional source member and yield null or false when
 * it is absent.
 */
package app.dbio.rpc;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.cache.CacheMap;
import app.crypto.identity.Identity;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.crypto.identity.Permissions;
import app.distribution.Market;
import app.distribution.SessionState;
import app.distribution.UpdateCheck;
import app.glyph.error.RecoverableError;
import app.id.IdList;
import app.loader2.Loader2;
import app.nav.AppContext;
import net.elrara.HostPort;
import net.elrara.HostPortList;
import app.net.client.Connector;
import app.net.client.FailoverConnector;
import app.net.http.TextConnection;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;
import app.render.task.Callback;

/**
 * Database API client.
 */
public abstract class DbClient implements DbApi {

  /**
   * Guards every access to threadIds: the store in setThreadId and the lookups in both session
   * openers.
   */
  public final Object lock = new Object();

  public final ConnectionHandle pool;
  public final HostPortList hosts;
  /**
   * Holds ids given to setThreadId, keyed by the thread that set them and read back when that same
   * thread opens a session.
   */
  public final CacheMap<Thread, Long> threadIds;
  public final Keyring.SecretKey config;

  /**
   * Identity that cachedEndpoint was built for; resolveEndpoint keeps the two in step, and both
   * start null.
   */
  public Identity cachedInfo;
  public Keyring cachedEndpoint;

  public final Member source;


  public DbClient(Connector socket, Keyring.SecretKey config, Member source) {
    this.pool = new ConnectionHandle(socket, 2);
    // The host list is built from the connector's string form alone, and this list is what
    // getHosts and checkReachable use.
    this.hosts = new HostPortList(new String[]{socket.toString()});
    this.threadIds = new CacheMap<>(16);
    this.config = config;
    this.cachedInfo = null;
    this.cachedEndpoint = null;
    this.source = source;
  }

  /**
   * Default method for building a session connection with a default timeout.
   */
  public static Connector createSessionDefault(HostPortList hosts, String domain, String method) {
    // Passes 30000 as the timeout that createSession sets on every per-host connection.
    return createSession(hosts, domain, method, 30000L);
  }

  @Override
  public final boolean hasSigner() {
    return (source != null) && source.hasSigner();
  }

  /**
   * @return the identity of the inner member if the member exists.
   */
  @Override
  public final Identity getIdentity() {
    return (source != null) ? source.getIdentity() : null;
  }

  @Override
  public final boolean hasIdentity() {
    return (source != null) && source.hasIdentity();
  }

  @Override
  public final User getUserId() {
    return (source != null) ? source.getUserId() : null;
  }

  @Override
  public HostPortList getHosts() {
    return hosts;
  }

  // Rebuilds the keyring only when the current identity differs from the cached one.
  public final Keyring resolveEndpoint() {
    synchronized (this) {
      Identity user = getIdentity();

      // With no identity the cache is cleared and null is returned, so a session then writes a
      // null keyring.
      if (user == null) {

        if (cachedInfo != null) {
          cachedInfo = null;
          cachedEndpoint = null;
        }
      }
      else if (!user.equals(cachedInfo)) {
        cachedInfo = user;
        cachedEndpoint = Keyring.of(cachedInfo, config);
      }

      return cachedEndpoint;
    }
  }

  /**
   * Builds a session for the current thread's id.
   */
  public final ConnectionHandle.PendingConnection openSession() {
    Long threadId;
    // The id is read under lock, and the pool is entered after the block ends, so the lock is not
    // held during connection work.
    synchronized (lock) {threadId = threadIds.lookup(Thread.currentThread());}
    ConnectionHandle.PendingConnection pending = pool.begin(threadId);

    // Every request starts with the keyring from resolveEndpoint, written before the operation
    // code the caller adds.
    Keyring.adapter.writeValue(pending, resolveEndpoint());
    // This is the only step that differs from openReadOnlySession, which passes true here.
    pending.setReadOnly(false);
    return pending;
  }

  public ConnectionHandle.PendingConnection openReadOnlySession() {
    Long threadId;
    synchronized (lock) {threadId = threadIds.lookup(Thread.currentThread());}
    ConnectionHandle.PendingConnection pending = pool.begin(threadId);

    Keyring.adapter.writeValue(pending, resolveEndpoint());
    pending.setReadOnly(true);
    return pending;
  }


  /**
   * Builds the low level connection.
   */
  public static Connector createSession(HostPortList hosts, String domain, String method, long timeout) {

    // One connection per host in list order, each given the same domain, method and timeout;
    // FailoverConnector receives them as one array, which is empty for an empty list.
    TextConnection[] sockets = new TextConnection[hosts.size()];

    for (int i = 0; i < hosts.size(); ++i) {
      sockets[i] = RotaEntry.buildUrl(hosts.get(i), domain, method);
      sockets[i].setTimeout(timeout);
    }

    return new FailoverConnector(new FailoverConnector.ConnectorArray(sockets));
  }


  @Override
  public void fetchWidget(Callback<SessionState> cb) {

    try {

      ConnectionHandle.PendingConnection pc = openSession();
      // The leading byte selects the operation; each request method writes its own code and pairs
      // it with the callback class that knows that reply's layout.
      pc.writeByte((byte) 40); // ID
      pc.send(new WidgetResultCallback(this, cb));

    }
    catch (Exception e) {
      cb.onError(e);
    }
  }


  @Override
  public void fetchString(Callback<String> cb) {

    try {

      ConnectionHandle.PendingConnection pc = openSession();
      pc.writeByte((byte) 50); // ID
      pc.send(new StringResultCallback(this, cb));

    }
    catch (Exception e) {
      cb.onError(e);
    }
  }


  @Override
  public void fetchUser(Callback<UpdateCheck> cb) {

    try {

      ConnectionHandle.PendingConnection pc = openSession();
      pc.writeByte((byte) 30); // ID
      pc.send(new UserResultCallback(this, cb));

    }
    catch (Exception e) {
      cb.onError(e);
    }
  }


  @Override
  public void checkReachable(Callback<Boolean> cb) {

    // Reachability bypasses the pool and session entirely and issues a plain HTTP request to the
    // first host only.
    HostPortList hosts = getHosts();

    if (hosts.size() == 0) {
      cb.onError(new RecoverableError("No hosts given."));
      return;
    }

    HostPort hp = hosts.get(0);
    String getUrl = hp.getHost();

    int port = hp.getPort();
    if (port == 666 || port == 999) {
      port = 80;
    }

    String httpUrl = "http://" + getUrl + ":" + port + "/api/user-db/io-user/rw/run-ping";

    final TextConnection socket = AppContext.instance().lookup(httpUrl);
    Callback<String> netCB = new PingCallback(this, cb);
    // PingCallback turns any reply text into true and any failure into false, so after the host
    // check the caller only ever sees onSuccess.
    Loader2.deliverText(netCB, socket);
  }


  @Override
  public final Market getSigner() {
    return (source != null) ? source.getSigner() : null;
  }


  @Override
  public void commitAck(Action cb) {

    try {

      ConnectionHandle.PendingConnection pc = openSession();
      pc.writeByte((byte) 60);
      pc.send(new AckCallback(this, cb));

    }
    catch (Exception e) {
      cb.onError(e);
    }

  }

  @Override
  public final void setThreadId(long threadId) {
    synchronized (lock) {
      threadIds.store(Thread.currentThread(), threadId);
    }
  }

  @Override
  public void setPermission(Callback<Permissions> callback, User target) {

    try {

      ConnectionHandle.PendingConnection pc = openSession();
      // The operation code is followed by the serialized target user, and the reply is decoded as
      // a single Permissions.
      pc.writeByte((byte) -2); // ID
      User.serializer.write(pc, target);
      pc.send(new ItemResultCallback(this, callback));

    }
    catch (Exception e) {
      callback.onError(e);
    }
  }

  @Override
  public void fetchItems(Callback<Permissions[]> callback, IdList.IdListBuilder<User> users) {


    try {

      ConnectionHandle.PendingConnection pc = openSession();
      pc.writeByte((byte) -3); // ID
      // The count is written as an int, followed by each user in builder order. The same builder
      // goes to ItemArrayCallback, which reads back count() entries when the reply arrives, so the
      // builder must not change while the request is pending.
      pc.writeInt((int) users.count());

      for (long i = 0; i < users.count(); ++i) {
        User.serializer.write(pc, users.at(i));
      }

      pc.send(new ItemArrayCallback(this, users, callback));

    }
    catch (Exception e) {
      callback.onError(e);
    }
  }



  @Override
  public void executeAck(Action cb) {

    try {

      ConnectionHandle.PendingConnection pc = openSession();
      pc.writeByte((byte) 11);
      pc.send(new SimpleAckCallback(this, cb));

    }
    catch (Exception e) {
      cb.onError(e);
    }

  }


}
