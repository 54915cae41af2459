package game.platform;

import app.demise.DemiseApp;
import app.nav.LifecycleRunner;

import com.elvovex.lib.boot.plaf.impl.libgdx.ExecAndroidLibGDX;

/**
 * The game's Android activity: the ROM platform running the game's launcher.
 */
public final class MainActivity extends ExecAndroidLibGDX {

	public MainActivity() {
		super(new RomPlatform());
	}

	@Override
	public LifecycleRunner createPlatform() {
		return new DemiseApp();
	}
}
