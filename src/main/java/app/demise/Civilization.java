/*
 * Server-side launcher for the World game: passes World's factory and options to ServerLauncher
 * and takes its server config from ServiceCredentials.
 */
package app.demise;

import app.game.config.ServiceCredentials;
import app.game.save.World;
import app.gear.client.ServerConfig;
import app.engine.core.game.gear.server.ServerLauncher;

public final class Civilization extends ServerLauncher<World> {

	public Civilization() {
		super(World.FACTORY, World.GAME_OPTIONS);
	}

	@Override
	public ServerConfig getServerConfig() {
		return ServiceCredentials.createKeyConfig();
	}

}
