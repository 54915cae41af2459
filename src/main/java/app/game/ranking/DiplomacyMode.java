/*
 * Lists the starting diplomatic states between nations: total war, total peace, all allies, and
 * ceasefires of one to five turns. Each constant carries a title key, a help key and a turn count,
 * and the getters format a key for a locale with the turn count as its one argument. The five
 * ceasefire constants share both keys and differ only in turns; the other three hold -1.
 * SERIALIZER stores a constant by its ordinal, so the declaration order is part of the saved
 * format.
 */
package app.game.ranking;

import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.phone.util.PhoneNumberFacade;

public enum DiplomacyMode
{
	// Modes
	TOTAL_WAR					("TotalWar[i18n]: Total War", "TotalWarHelpETC[i18n]: If enabled, all nations start off at war with each other when the game begins.", -1),
	TOTAL_PEACE					("TotalPeace[i18n]: Total Peace", "TotalPeaceHelpETC[i18n]: If enabled, all nations start off at peace with each other when the game begins.", -1),
	TOTAL_ALLIES					("TotalAllAllies[i18n]: All Allies", "TotalAllAlliesHelpETC[i18n]: If enabled, all nations start off with an alliance with each other when the game begins.", -1),
	TOTAL_CEASEFIRE_1			("TotalCeasefireXTurn[i18n]: Ceasefire - {0} Turn", "TotalCeasefire1TurnHelpETC[i18n]: If enabled, all nations start off with an {0}-turn ceasefire.", 1),
	TOTAL_CEASEFIRE_2			("TotalCeasefireXTurn[i18n]: Ceasefire - {0} Turn", "TotalCeasefire1TurnHelpETC[i18n]: If enabled, all nations start off with an {0}-turn ceasefire.", 2),
	TOTAL_CEASEFIRE_3			("TotalCeasefireXTurn[i18n]: Ceasefire - {0} Turn", "TotalCeasefire1TurnHelpETC[i18n]: If enabled, all nations start off with an {0}-turn ceasefire.", 3),
	TOTAL_CEASEFIRE_4			("TotalCeasefireXTurn[i18n]: Ceasefire - {0} Turn", "TotalCeasefire1TurnHelpETC[i18n]: If enabled, all nations start off with an {0}-turn ceasefire.", 4),
	TOTAL_CEASEFIRE_5			("TotalCeasefireXTurn[i18n]: Ceasefire - {0} Turn", "TotalCeasefire1TurnHelpETC[i18n]: If enabled, all nations start off with an {0}-turn ceasefire.", 5); 
	
	// Serializer
	public static final AbstractSerializer<DiplomacyMode> SERIALIZER = new DiplomacyModeSerializer();
	/**
	 * Built once and returned by getAll. DiplomacyModeSerializer indexes this array with the saved
	 * ordinal, so new constants must go at the end to keep older bytes mapping to the same modes.
	 */
	public static final DiplomacyMode[] VALUES = values();
	
	// Values
	public String help;
	public String title;
	/**
	 * Substituted for the {0} placeholder in title and help, for example 3 in "Ceasefire - {0}
	 * Turn" for TOTAL_CEASEFIRE_3; -1 for modes whose strings have no placeholder.
	 */
	public int turns;


	private DiplomacyMode(String title, String help, int turns)
	{
		this.title = title;
		this.help = help;
		this.turns = turns;
	}

	public static DiplomacyMode[] getAll() {
		return VALUES;
	}
	
	public String getHelp(AppLocale locale)
	{
		// The turn count is boxed and passed on every call, including for the modes holding -1.
		return PhoneNumberFacade.formatFor(locale, help, Integer.valueOf(turns));
	}
	
	public String getTitle(AppLocale locale)
	{
		return PhoneNumberFacade.formatFor(locale, title, Integer.valueOf(turns));
	}
	
	public String getTitle()
	{
		return getTitle(AppLocale.getDefault());
	}
	
	public String getHelp()
	{
		return getHelp(AppLocale.getDefault());
	}
	
}
