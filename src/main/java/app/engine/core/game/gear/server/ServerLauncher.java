package app.engine.core.game.gear.server;

import app.betting.offer.BitSettings;
import app.gear.client.ServerConfig;
import app.loader2.AbstractSerializer;

/**
 * Base of a game server's launcher. It keeps the world serializer and the rule flags (bit settings) the server
 * builds its worlds with (the client's GameLauncher takes the same pair), and the subclass
 * supplies the server configuration.
 */
public abstract class ServerLauncher<W> {
    public final AbstractSerializer<W> serializer;
    public final BitSettings<W> options;

    public ServerLauncher(AbstractSerializer<W> serializer, BitSettings<W> options) {
        this.serializer = serializer;
        this.options = options;
    }

    public abstract ServerConfig getServerConfig();
}
