/*
 * Empty layer between IpAddress and concrete types such as Ipv6Address.
 */
package net.elrara;

public abstract class IpAddressBase extends IpAddress {
}
