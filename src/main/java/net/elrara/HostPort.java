package net.elrara;

import app.loader2.AbstractSerializer;

/** Immutable entity that identifies an address. */
public final class HostPort {
  /** Serializer. */
  public static final AbstractSerializer<HostPort> adapter = new HostPortAdapter();
  
  /**
   * hostPort and url are derived from host and port once, in the constructor.
   */
  public final String host;
  public final int port;
  public final String hostPort;
  public final String url;
  
  /** Constructs a new {@link HostPort}. */
  public HostPort(final String host, final int port){
    this.host = host;
    this.port = port;

    // Construct host-port string!
    if (IpAddress.isIpv6Literal(host)){
      // IPv6 literals are enclosed in brackets
      this.hostPort = "[" + host + "]:" + port; 
    } else {
      this.hostPort = host + ":" + port;
    }
    
    // Construct URL
    switch (port){
      case 80 : url = "http://" + (IpAddress.isIpv6Literal(host) ? "[" + host + "]" : host); break;
      case 443 : url = "https://" + (IpAddress.isIpv6Literal(host) ? "[" + host + "]" : host); break;
      default : url = "http://" + hostPort; break;
    }
  }
  
  public static String getHostOf(final HostPort hp){
    return hp.host;
  }
  public static int getPortOf(final HostPort hp){
    return hp.port;
  }
  
  /** Get Host and port. */
  public String getHostAndPort(){
    return hostPort;
  }
  /** Get HTTP URL. */
  public String getUrl(){
    return url;
  }
  
  /** @return Port.  */
  public int getPort(){
    return port;
  }
  
  @Override
  public boolean equals(final Object o){
    // Equality compares host and port, and hashCode uses hostPort, which depends only on those
    // two.
    if ((o != null) && (o instanceof HostPort)){
      final HostPort hp = (HostPort)o;
      
      // Host and port equal?
      return (host.equals(hp.host) && (port == hp.port));
    } else {
      return false;
    }
  }
  
  @Override
  public int hashCode(){
    return hostPort.hashCode();
  }
  
  /** Returns a human-readable string representation. */
  @Override
  public String toString(){
    return getHostAndPort();
  }
  
  /** @return Host:port string.  */
  public String getAuthority(){
    return hostPort;
  }
  
  /** @return Host only.  */
  public String getHost(){
    return host;
  }
  
  /** From "www.name.co.uk" or "www.name.co.uk:81". */
  public static HostPort parse(final String address){
    return new HostPort(ExternalIpUtil.hostOf(address), ExternalIpUtil.portOrDefault(address, 80));
  }
}
