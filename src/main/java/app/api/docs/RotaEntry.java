package app.api.docs;

import app.nav.AppContext;
import app.crypto.identity.Keyring.SecretKey;
import app.cache.loader.callback.DbPaths;
import app.dbio.rpc.RawPaths;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;
import app.cache.lru.Cache;
import app.logging.Logs;
import net.elrara.ExternalIpUtil;
import net.elrara.HostPort;
import net.elrara.HostPortList;
import app.net.client.Connector;
import app.net.client.FailoverConnector;
import app.net.http.ConfiguredConnection;
import app.net.http.ConfiguredConnection.ConnectionConfig;
import app.net.http.TextConnection;
import app.clock.sync.DateFormatter;

/**
 * Describes one service's endpoints: its key, a time rule used to order revisions, the host list,
 * a salt and a note. The two cache maps are cleared whenever any of these change.
 */
public final class RotaEntry {
  public static final AbstractSerializer<RotaEntry> serializer = new DiscoveryRecordSerializer();
  
  public static ConnectionConfig socketFactory = new ServiceOptions();
  
  public static boolean enabled = false;
  
  public static String contentType = "application/octet-stream";
  
  public final Object lock = new Object();
  
  public ServiceType key;
  
  public DateFormatter rule;
  
  public HostPortList tags;
  
  public SecretKey salt;
  
  public String note;
  
  public Cache<String, Cache<String, TextConnection[]>> cache;
  
  public Cache<String, Cache<String, TextConnection[]>> secondaryCache;
  
  /**
   * The serializer argument is not used; this only gives the serializer a way to build an empty
   * instance.
   */
  public RotaEntry(DiscoveryRecordSerializer source) {
    this();
  }
  
  public static ServiceType keyOf(RotaEntry entry) {
    return entry.key;
  }
  
  public static DateFormatter ruleOf(RotaEntry entry) {
    return entry.rule;
  }
  
  public static HostPortList tagsOf(RotaEntry entry) {
    return entry.tags;
  }
  
  public static SecretKey saltOf(RotaEntry entry) {
    return entry.salt;
  }
  
  public static String noteOf(RotaEntry entry) {
    return entry.note;
  }
  
  public static Object lockOf(RotaEntry entry) {
    return entry.lock;
  }
  
  public static Cache<String, Cache<String, TextConnection[]>> cacheOf(RotaEntry entry) {
    return entry.cache;
  }
  
  public static ServiceType setKey(RotaEntry entry, ServiceType key) {
    entry.key = key;
    return key;
  }
  
  public static DateFormatter setRule(RotaEntry entry, DateFormatter rule) {
    entry.rule = rule;
    return rule;
  }
  
  public static HostPortList setTags(RotaEntry entry, HostPortList tags) {
    entry.tags = tags;
    return tags;
  }
  
  public static SecretKey setSalt(RotaEntry entry, SecretKey salt) {
    entry.salt = salt;
    return salt;
  }
  
  public static String setNote(RotaEntry entry, String note) {
    entry.note = note;
    return note;
  }
  
  public static Cache<String, Cache<String, TextConnection[]>> setCache(RotaEntry entry, Cache<String, Cache<String, TextConnection[]>> cache) {
    entry.cache = cache;
    return cache;
  }
  
  public static String getContentType() {
    return contentType;
  }
  
  public static void setContentType(boolean isBinary) {
    contentType = isBinary ? "application/octet-stream" : "text/plain";
  }
  
  public static boolean isEnabled() {
    return enabled;
  }
  
  public static void setEnabled(boolean val) {
    enabled = val;
  }
  
  public ServiceType getKey() {
    return key;
  }
  
  public DateFormatter getRule() {
    return rule;
  }
  
  public HostPortList getTags() {
    return tags;
  }
  
  public SecretKey getSalt() {
    return salt;
  }
  
  public String getNote() {
    return note;
  }
  
  /**
   * The note defaults to the service type's name, so key must not be null here.
   */
  public RotaEntry(ServiceType key, DateFormatter rule, HostPortList tags, SecretKey salt) {
    this(key, rule, tags, salt, key.getName());
  }
  
  public RotaEntry(ServiceType key, DateFormatter rule, HostPortList tags, SecretKey salt, String note) {
    this.key = key;
    this.rule = rule;
    this.tags = tags;
    this.salt = salt;
    this.note = note;
  }
  
  /**
   * With no salt given, SecretKey.defaultKey is used, the same default that RotaList.parse applies
   * when the salt column is absent.
   */
  public RotaEntry(ServiceType key, DateFormatter rule, HostPortList tags) {
    this(key, rule, tags, SecretKey.defaultKey);
  }
  
  public RotaEntry() {}
  
  /**
   * Throws if the keys differ. Otherwise it replaces every field and drops both caches, but only
   * when the rule, hosts, salt or note differ. A salt change is still applied, but it is logged as
   * an error first. Expects rule, tags, salt and note to be non-null on this entry.
   */
  public void update(RotaEntry di) {
    if (!this.key.equals(di.key))
      throw new RuntimeWrapperException("Wrong rota (doesn't match)."); 
    synchronized (this.lock) {
      if (!this.rule.matches(di.rule) || 
        !this.tags.equals(di.tags) || 
        !this.salt.equals(di.salt) || 
        !this.note.equals(di.note)) {
        if (!this.salt.equals(di.salt))
          Logs.error("Connection SALT cannot be changed for services (needs client restart or implementation)."); 
        this.key = di.key;
        this.rule = di.rule;
        this.tags = di.tags;
        this.salt = di.salt;
        this.note = di.note;
        // Cached connections were built from the old hosts, so they must be discarded or they
        // would keep pointing at stale endpoints.
        this.cache = null;
        this.secondaryCache = null;
      } 
    } 
  }
  
  public Connector open(String serverType) {
    return open(serverType, null);
  }
  
  /**
   * Each call returns a fresh failover connector over this entry; rpc may be null.
   */
  public Connector open(String serverType, String rpc) {
    return new FailoverConnector(new ServiceRequestPool(this, serverType, rpc));
  }
  
  /**
   * Connections on ports 80 or 443 are wrapped with the shared socketFactory configuration; any
   * other port returns the raw connection.
   */
  public static TextConnection buildUrl(HostPort hp, String serviceType, String rpcType) {
    TextConnection tc = AppContext.instance().lookup(hp.getUrl() + 
        RawPaths.buildRawPath(serviceType, rpcType));
    int port = ExternalIpUtil.portOf(tc.getPath());
    if (port == 80 || port == 443)
      return new ConfiguredConnection(tc, socketFactory); 
    return tc;
  }
  
  /**
   * Same port rule as the raw-path overload, but the path is built from the app, lock and major
   * version.
   */
  public static TextConnection buildUrl(HostPort hp, String appName, String lockName, String majVer) {
    TextConnection tc = AppContext.instance().lookup(hp
        .getUrl() + DbPaths.buildDbPath(appName, lockName, majVer));
    int port = ExternalIpUtil.portOf(tc.getPath());
    if (port == 80 || port == 443)
      return new ConfiguredConnection(tc, socketFactory); 
    return tc;
  }

  public static boolean isEnabledAlt() {
    return enabled;
  }
}
