/*
 * Fixed platform details: a constant name and description, and a market check that accepts only
 * GOOGLE.
 */
package game.platform;

import app.distribution.Market;
import app.platform.AppInfo;

/**
 * Defines application constants based on the runtime environment.
 */
public final class RomPlatform extends AppInfo {

	@Override
	public String getName() {
		return "rom";
	}

	@Override
	public String getDescription() {
		return "http://www.game.example";
	}
	
	@Override
	public boolean isSupported(Market store) {
		switch( store ) {
			case GOOGLE: 
				return true;
			// Every other market value is reported unsupported.
			default:     
				return false;
		}
	}
}
