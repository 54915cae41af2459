/*
 * Concrete BitSettings whose four abstract methods all return null, so only the inherited bit
 * filtering and name joining do any work. BitSettings.EMPTY is one of these built with no
 * settings.
 */
package app.betting.offer;

import app.format.number.BitArray;
import app.locale.AppLocale;

public final class BitSettingsImpl extends BitSettings {
	@Override
	public String describeTo(GameSettings settings, AppLocale locale) {
		return null;
	}

	@Override
	public BitArray toPayload(Object object) {
		return null;
	}

	@Override
	public byte[] toBytes(Object object) {
		return null;
	}

	@Override
	public String describeWith(GameSettings settings, boolean flag, AppLocale locale) {
		return null;
	}

	public BitSettingsImpl(BitSetting ... bits) {
		super(bits);
	}
}
