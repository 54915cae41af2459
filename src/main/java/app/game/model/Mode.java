package app.game.model;

import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.phone.util.PhoneNumberFacade;

/**
 * An enumeration representing the different modes of a game page.
 * <p>
 * Each mode has a unique symbol character and a label.
 *
 */
public enum Mode {
	/**
	 * The symbols are persisted by ModeSerializer, so changing or reusing one alters how existing
	 * data is read.
	 */
	NONE('-', "none[i18n]: none"), 
	AUTO('A', "Auto[i18n]: Auto"), 
	PLAN('P', "Plan[i18n]: Plan");

	/** The serializer for modes. */
	public static final AbstractSerializer<Mode> serializer = new ModeSerializer();

	/**
	 * Cache of the values() so that the array is created once.
	 */
	public final static Mode[] modes = values();

	/** a character that represents the mode */
	public final char symbol;

	/**
	 * The descriptive label of the mode, used for display.
	 */
	public final String label;

	/**
	 * A private constructor for enum constants.
	 *
	 * @param symbol A unique symbol for the mode
	 * @param label  A human-readable label for the mode
	 */
	private Mode(final char symbol, final String label) {
		this.symbol = symbol;
		this.label = label;
	}

	/**
	 * Returns the symbol of the given mode.
	 * @param mode a mode
	 * @return the symbol of the mode
	 */
	public static char getSymbol(final Mode mode) {
		// Throws NullPointerException for a null mode, so a page with no mode cannot be written.
		return mode.symbol;
	}

	/**
	 * A char that represents mode as a unique symbol
	 * @return a unique symbol
	 */
	public char getSymbol() {
		return symbol;
	}

	/** Whether play runs in this mode automatically (ButtonStatePanel enables redo only then). */
	public boolean isAuto() {
		return this == AUTO;
	}
	
	/**
	 * Returns the label of this mode localized for the default locale.
	 *
	 * @return The localized label of the mode.
	 */
	@Override
	public String toString() {
		return describe(AppLocale.getDefault());
	}

	/**
	 * Returns all modes.
	 * 
	 * @return an array containing all {@link Mode} values, in declaration order
	 *
	 */
	public static Mode[] allModes() {
		return modes;
	}
	
	/**
	 * Returns the mode symbolized by a character.
	 * @param symbol a character
	 * @return a page mode, or {@code null} if no mode has this symbol
	 */
	public static Mode fromSymbol(final char symbol) {
		// Linear scan in declaration order; the first mode with a matching symbol wins.
		for (int i = 0; i < allModes().length; i++) {
			if (allModes()[i].getSymbol() == symbol) {
				return allModes()[i];
			}
		}
		return null;
	}

	/**
	 * Formats the label of the mode as a localized string using the specified
	 * {@link AppLocale}.
	 *
	 * @param locale the locale used for formatting.
	 * @return a formatted localized string representing the mode.
	 */
	public String describe(final AppLocale locale) {
		return PhoneNumberFacade.formatFor(locale, label);
	}
}
