package app.gear.client;

/**
 * The game servers' configuration that the launcher hands to its session.
 */
public interface ServerConfig {

    /**
     * The host ("host" or "host:port") the session finds every game service at; null keeps the
     * hosts that discovery lists.
     */
    String getHost();

    /**
     * The host that a debug build points the game servers at; null keeps the configured hosts.
     */
    final class Host {
        public static String host;

        public static void setHost(String value) {
            host = value;
        }

        public static String getHost() {
            return host;
        }
    }
}
