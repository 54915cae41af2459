/*
 * Builds a path such as /raw/a-db/io-b/rw from host a and name b.
 */
package app.dbio.rpc;

public final class RawPaths {

  public static String buildRawPath(String host, String name) {
    return "/raw/" + host + "-db/io-" + name + "/rw";
  }
}
