package app.engine.core.game.gear.server;

import app.game.ranking.GameOptions;
import app.gear.client.ServerConfig;
import app.loader2.AbstractSerializer;

/**
 * Base of a game server's launcher. It keeps the world serializer and the game options the server
 * builds its worlds with (the client's GameLauncher takes the same pair), and the subclass
 * supplies the server configuration.
 */
public abstract class ServerLauncher<W> {
    public final AbstractSerializer<W> serializer;
    public final GameOptions options;

    public ServerLauncher(AbstractSerializer<W> serializer, GameOptions options) {
        this.serializer = serializer;
        this.options = options;
    }

    public abstract ServerConfig getServerConfig();
}
