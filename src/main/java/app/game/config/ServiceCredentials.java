package app.game.config;

import app.distribution.Market;
import app.gear.client.Resolver;
import app.gear.client.ServerConfig;

/**
 * The game's service credentials, read from the settings: the sign-in client id of each market and
 * the sale service's public key for the client, and the game servers' host for client and server.
 */
public final class ServiceCredentials {

    /**
     * The client's credentials. A market's sign-in client id is the setting
     * "signin.client.<market>" (for example signin.client.GOOGLE), the sale key is "sale.key".
     */
    public static final class ClientConfig implements Resolver {

        @Override
        public Object resolve(Market market) {
            return System.getProperty("signin.client." + market.name());
        }

        @Override
        public String getKey() {
            return System.getProperty("sale.key");
        }
    }

    /**
     * The game servers' config: the host that ServerConfig.Host holds (a debug build sets it from
     * the setting "debug.host").
     */
    public static final class KeyConfig implements ServerConfig {

        @Override
        public String getHost() {
            return ServerConfig.Host.getHost();
        }
    }

    public static ClientConfig createClientConfig() {
        return new ClientConfig();
    }

    public static KeyConfig createKeyConfig() {
        return new KeyConfig();
    }
}
