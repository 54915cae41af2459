package net.elrara;

/** A named entity that has an expiry. */
public interface Expiring {
  public String getName();
  public long getExpiry();
}
