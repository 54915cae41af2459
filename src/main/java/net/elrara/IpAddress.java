/*
 * Base for IP addresses whose toString is their format; also detects IPv6 literals.
 */
package net.elrara;

public abstract class IpAddress {
  @Override
  public final String toString(){
    return format();
  }
  
  public abstract String format();
  
  public static boolean isIpv6Literal(final String url){ return (Ipv6Address.parse(url) != null); }
}
