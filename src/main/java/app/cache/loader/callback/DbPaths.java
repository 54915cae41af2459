package app.cache.loader.callback;

/**
 * Paths of the database services, in the form of the raw paths of app.dbio.rpc.RawPaths.
 */
public final class DbPaths {

  public static String buildDbPath(String appName, String lockName, String majVer) {
    // For example "user", "user" and "rw" give "/api/user-db/io-user/rw".
    return "/api/" + appName + "-db/io-" + lockName + "/" + majVer;
  }
}
