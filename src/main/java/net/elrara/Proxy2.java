package net.elrara;

import app.cache.Equality;
import app.locale.AppLocale;
import app.logging.Logs;
import app.phone.util.StringUtils;

/** Immutable entity that identifies a proxy. */
public final class Proxy2 {
  public static final Proxy2 NONE = null;
  
  /** Proxy type */
  public enum ProxyType {
    SOCK("socks", "SOCKS"),
    HTTP("proxy", "HTTP");
    
    public String scheme;
    public String label;
    
    private ProxyType(final String scheme, final String label){
      this.scheme = scheme;
      this.label = label;
    }
    
    /** Scheme ("socks" or "proxy"). */
    public String getScheme(){
      return scheme;
    }
    
    /** Format label. */
    public String getLabel(final AppLocale locale){
      return label;
    }
    
    @Override
    public String toString(){
      return getLabel(AppLocale.getDefault());
    }
    
    public static final ProxyType[] VALUES = ProxyType.values();
    public static ProxyType[] getAll(){
      return VALUES;
    }
    
    /** @return Matching type (or <code>null</code>).  */
    public static ProxyType fromScheme(final String scheme){
      // Compares the given text with each type's scheme, so "socks" yields SOCK; the HTTP type's
      // scheme is "proxy", not "http", and no match returns null.
      for (int i = 0; i < ProxyType.getAll().length; i++){
        if (Equality.equal(scheme, ProxyType.getAll()[i].getScheme())){
          return ProxyType.getAll()[i];
        }
      }
      return null;
    }
  }
  
  /** Creates a {@link Proxy2} for specified parameters. */
  public static Proxy2 create(final ProxyType type, final String host, final int port){
    return new Proxy2(type, host, port);
  }
  
  public final String host;
  public final int port;
  public final ProxyType type;
  
  public Proxy2(final ProxyType type, final String host, final int port){
    this.type = type;
    this.host = host;
    this.port = port;
  }
  
  /** Get host */
  public String getHost(){
    return host;
  }
  
  /** Get port */
  public int getPort(){
    return port;
  }
  
  /** Get type. */
  public ProxyType getType(){
    return type;
  }
  
  @Override
  public boolean equals(final Object o){
    if (this == o){
      return true;
    }
    if (o != null){
      @SuppressWarnings("rawtypes")
	  final Class oc = o.getClass();
      if (Proxy2.class == oc){
        final Proxy2 other = (Proxy2)o;
        return ((type == other.type) && Equality.equal(host, other.host) && (port == other.port));
      } else {
        return false;
      }
    } else {
      return false;
    }
  }
  
  @Override
  public int hashCode(){
    // Type is left out of the hash, which keeps equal proxies on equal hashes; two types on the
    // same host and port simply collide.
    return (host.hashCode() ^ port);
  }
  
  /** Human-readable string representation. */
  @Override
  public String toString(){
    return formatUrl(AppLocale.getDefault());
  }
  
  /** Parses a proxy string. */
  public static Proxy2 parse(final String prox){
    if (prox == null){
      return null;
    } else {
      try {
        final String[] split = StringUtils.split(prox, ':');
        // "http", "//host", "port"
        
        final ProxyType type = ProxyType.fromScheme(split[0]);
        // An unknown scheme returns null without logging.
        if (type == null){
          return null;
        }
        final String host = split[1].substring(2);
        final int port = Integer.parseInt(split[2]);
        return Proxy2.create(type, host, port);
      } catch (final Exception ex){
        Logs.error("Error parsing proxy \"" + prox + "\".", ex);
        return null;
      }
    }
  }
  
  /** Formats a URL for the proxy. */
  public String toUrl(){
    return (type.getScheme() + "://" + host + ":" + port);
  }
  
  /** Formats a URL for the proxy. */
  public String formatUrl(final AppLocale locale){
    return (type.getScheme() + "://" + host + ":" + port);
  }
}
