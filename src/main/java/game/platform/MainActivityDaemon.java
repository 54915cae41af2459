package game.platform;

import app.engine.lib.boot.core.Task;

import com.elvovex.lib.boot.plaf.impl.libgdx.ExecAndroidLibGDXDaemonViaAlarm;

/**
 * The game's background daemon, found by name beside MainActivity: the ROM platform with no
 * background task (the game has none), so it is never scheduled.
 */
public final class MainActivityDaemon extends ExecAndroidLibGDXDaemonViaAlarm {

	public MainActivityDaemon() {
		super(new RomPlatform());
	}

	@Override
	public Task createTask() {
		return null;
	}
}
