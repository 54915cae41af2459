/*
 * Reports which of a fixed set of numbered flags are turned on in a GameSettings payload, and
 * leaves payload building and some descriptions to subclasses. The constructor rejects two
 * settings for the same bit, and each BitSetting rejects a bit outside 0 to 31. getSetBits filters
 * the configured settings against the payload and keeps their given order. describeValuesWith
 * joins the matching names with commas after passing each one through PhoneNumberFacade.formatFor
 * for the locale. Each describe method without a locale parameter passes AppLocale.getDefault().
 */
package app.betting.offer;

import app.format.number.BitArray;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;

public abstract class BitSettings<W> {
	/**
	 * Holds the array given to the constructor, not a copy, so getBits hands out that same array.
	 */
	public final BitSetting[] bits;

	public final String describeDefault(GameSettings settings) {
		return describeTo(settings, AppLocale.getDefault());
	}

	public abstract String describeTo(GameSettings settings, AppLocale locale);

	public abstract BitArray toPayload(W object);

	public abstract byte[] toBytes(W object);

	public abstract String describeWith(GameSettings settings, boolean flag, AppLocale locale);

	public String describeValues(GameSettings settings, boolean flag) {
		return describeValuesWith(settings, flag, AppLocale.getDefault());
	}

	/**
	 * Counts the matches first so the result array has the exact size, then fills it in a second
	 * pass in declared order. For example, with settings for bits 3, 5 and 9 and only bits 3 and 9
	 * set, the result is [bit 3, bit 9]. A null settings gives null, and no matching bit gives an
	 * empty array.
	 */
	public final BitSetting[] getSetBits(GameSettings settings) {
		if(settings != null) {
			int count = 0;

			for(int i = 0; i < bits.length; i++) {
				if(settings.getPayload().isSet(app.betting.offer.BitSettings.BitSetting.getBit(bits[i])))
					count++;
			}

			BitSetting[] setBits = new BitSetting[count];
			int index = 0;

			for(int i = 0; i < bits.length; i++) {
				if(settings.getPayload().isSet(app.betting.offer.BitSettings.BitSetting.getBit(bits[i])))
					setBits[index++] = bits[i];
			}

			return setBits;
		}

		return null;
	}

	/**
	 * Returns null both for null settings and when no bit is set. flag chooses getName over
	 * getAltName. For example, two set settings named "A" and "B" give the formatted "A" followed
	 * by ", " and the formatted "B".
	 */
	public String describeValuesWith(GameSettings settings, boolean flag, AppLocale locale) {
		BitSetting[] setBits = getSetBits(settings);

		if(setBits != null && setBits.length > 0) {
			String result = "";

			for(int i = 0; i < setBits.length; i++) {
				// The separator goes only before the second and later names, so the result has no
				// leading or trailing comma.
				if(i >= 1)
					result += ", ";

				result += PhoneNumberFacade.formatFor(locale, flag ? setBits[i].getName() : setBits[i].getAltName());
			}

			return result;
		}

		return null;
	}

	/**
	 * Compares every pair and throws on the first duplicate. For example, two settings for bit 4
	 * fail with "Setting for bit 4 already exists."
	 */
	public BitSettings(BitSetting ... bits) {
		for(int i = 0; i < bits.length; i++)
			for(int j = i + 1; j < bits.length; j++)
				if(app.betting.offer.BitSettings.BitSetting.getBit(bits[i]) == app.betting.offer.BitSettings.BitSetting.getBit(bits[j]))
					throw new IllegalArgumentException("Setting for bit " + app.betting.offer.BitSettings.BitSetting.getBit(bits[i]) + " already exists.");

		this.bits = bits;
	}

	public final BitSetting[] getBits() {
		return bits;
	}

	public final String describe(GameSettings settings, boolean flag) {
		return describeWith(settings, flag, AppLocale.getDefault());
	}

	public static final class BitSetting {
		public String getAltName() {
			return altName;
		}

		public String getName() {
			return name;
		}

		public static int getBit(BitSetting setting) {
			return setting.bit;
		}

		public final int bit;
		public final String name;
		public final String altName;

		public BitSetting(int bit, String name, String altName) {
			// Inclusive range of 32 positions, 0 through 31.
			if(bit < 0 || bit > 31)
				throw new IllegalArgumentException("Bit needs to be between 0 and 31 but was " + bit + ".");

			this.bit = bit;
			this.name = name;
			this.altName = altName;
		}
	}

	/**
	 * Shared raw-typed instance with no settings. With it, getSetBits gives an empty array for
	 * non-null settings, so describeValuesWith returns null.
	 */
	public static final BitSettings EMPTY = new BitSettingsImpl();
}
