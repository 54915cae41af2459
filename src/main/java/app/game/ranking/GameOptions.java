/*
 * Holds a game's rule settings, mostly as nullable Boolean fields, plus a few primitive flags that
 * applyTo never copies. createDefault fills every Boolean and the timing, AI level and locks with
 * a full default set, while a bare instance leaves them null. applyTo merges an instance onto a
 * World's own rule flags, copying only the non-null fields, so a partly filled instance acts as an
 * override; a change of the mutual flag also updates every unit's stance. The query methods near
 * the end read the same fields under the rule names other code asks for, treating null as off.
 */
package app.game.ranking;

import app.brush.shape.Scenario2;
import app.clock.timing.GameTiming;
import app.diplomacy.Unit;
import app.game.players.AiLevel;
import app.game.save.World;
import app.loader2.AbstractSerializer;

public final class GameOptions
{
	// Serializer
	public static final AbstractSerializer<GameOptions> SERIALIZER = new SettingsSerializer();
	
	public AiLevel				schedule;
	public DiplomacyMode		mode;
	/**
	 * Read by isAutoInit; createDefault sets it TRUE.
	 */
	public Boolean				lockedA;
	/**
	 * Read by isRandomNature and returned raw by getRandomizeResources; createDefault sets it
	 * TRUE.
	 */
	public Boolean				lockedB;
	public Boolean				ignoreWar;
	
	/**
	 * The allow flags default to TRUE and are read under other names below: allowPeace as
	 * hasCommandos, allowWar as isDiplomacy and getDiplomacy, allowAlliance as isSupportAllowed,
	 * allowTrade as isTradeEnabled, allowSeizure as isElectionEnabled, allowBorders as
	 * isPartyNationEnabled, allowEmbassy as hasStackingRule.
	 */
	public Boolean				allowPeace;
	public Boolean				allowAlliance;
	public Boolean				allowTrade;
	public Boolean				allowSeizure;
	public Boolean				allowBorders;
	public Boolean				allowEmbassy;
	public Boolean				allowWar;
	
	public GameTiming				timeLimit;
	/**
	 * Returned raw by getAttrition.
	 */
	public Boolean				autoAccept;
	
	/**
	 * These four feed the open travel queries in this order (military friendly, civilian friendly,
	 * military neutral, civilian neutral), and all four together decide ignoresTerritory and
	 * forbidsForeignTerritory; forbidTrade is read as evictsFromNeutralTerritory.
	 */
	public Boolean				requireConsent;
	public Boolean				forbidAlly;
	public Boolean				forbidWar;
	public Boolean				forbidPeace;
	public Boolean				forbidBorders;
	public Boolean				forbidTrade;
	/**
	 * enforceDeals is read as isBonusEnabled, enforceTreaties as isAutoEvents and
	 * getRandomIncidents, and enforceAll as isRandomOffers and getRandomInquiries.
	 */
	public Boolean				enforceDeals;
	public Boolean				enforceTreaties;
	public Boolean				enforceAll;
	
	/**
	 * When applyTo changes this flag on a world's options, every unit's stance recomputes its
	 * visibility with the new value negated.
	 */
	public Boolean				mutual;
	public Boolean				enforceVassal;
	// The military upkeep rule (NationPanel, LegacyAction); not saved.
	public boolean				militaryUpkeepEnabled;
	// Whether the updater generates additional maps (Updater); not saved.
	public boolean				extraMaps;
	// The tax rule: nations may set their tax rate (Unit.canSetTaxes, NationPanel); not saved, on
	// by default, as the manual tells players to decrease taxes.
	public boolean				taxesEnabled = true;
	// The conquest mode, under which GameScreen grants the map coverage achievement; not saved.
	public Boolean				conquestMode;
	// The lobby's unit list offers no nation to pick (UnitList.isInline); saved from version 11, off
	// in older data.
	public boolean				empty;
	// The rule flag MapRenderCallback, ClaimTerritoryOrder and ConquerPower ask; saved from version
	// 11, off in older data.
	public boolean				enabled;
	
	
	/**
	 * Static accessors take the options object as an argument; the static setters further down
	 * store a value and return it.
	 */
	public static GameTiming getTimeLimit(GameOptions struct)			{ return struct.timeLimit;		}
	public static Boolean getAutoAccept(GameOptions struct)			{ return struct.autoAccept;		}
	public static Boolean getRequireConsent(GameOptions struct)		{ return struct.requireConsent;}
	public static Boolean getForbidAlly(GameOptions struct)			{ return struct.forbidAlly;		}
	public static Boolean getForbidWar(GameOptions struct)			{ return struct.forbidWar;		}
	public static Boolean getForbidPeace(GameOptions struct)		{ return struct.forbidPeace;	}
	public static Boolean getForbidTrade(GameOptions struct)		{ return struct.forbidTrade;	}
	public static Boolean getForbidBorders(GameOptions struct)		{ return struct.forbidBorders;	}
	public static Boolean getEnforceAll(GameOptions struct)			{ return struct.enforceAll;		}
	public static Boolean getEnforceTreaties(GameOptions struct)	{ return struct.enforceTreaties;}
	public static Boolean getEnforceDeals(GameOptions struct)		{ return struct.enforceDeals;	}
	public static Boolean getEnforceVassal(GameOptions struct)		{ return struct.enforceVassal;	}
	public static Boolean getMutual(GameOptions struct)				{ return struct.mutual;			}
	public static AiLevel getSchedule(GameOptions struct)				{ return struct.schedule;			}
	public static Boolean getIgnoreWar(GameOptions struct)			{ return struct.ignoreWar;		}
	public static DiplomacyMode getMode(GameOptions struct)			{ return struct.mode;			}
	public static Boolean getLockedA(GameOptions struct)			{ return struct.lockedA;		}
	public static Boolean getLockedB(GameOptions struct)			{ return struct.lockedB;		}
	public static Boolean getAllowPeace(GameOptions struct)			{ return struct.allowPeace;		}
	public static Boolean getAllowWar(GameOptions struct)			{ return struct.allowWar;		}
	public static Boolean getAllowAlliance(GameOptions struct)		{ return struct.allowAlliance;	}
	public static Boolean getAllowTrade(GameOptions struct)			{ return struct.allowTrade;		}
	public static Boolean getAllowSeizure(GameOptions struct)		{ return struct.allowSeizure;	}
	public static Boolean getAllowBorders(GameOptions struct)		{ return struct.allowBorders;	}
	public static Boolean getAllowEmbassy(GameOptions struct)		{ return struct.allowEmbassy;	}
	
	/**
	 * True only when requireConsent, forbidAlly, forbidWar and forbidPeace are all non-null and
	 * TRUE, which is the same as all four travel queries militaryMayEnterFriendly through
	 * civilianMayEnterNeutral returning true.
	 */
	public boolean ignoresTerritory()
	{
		return requireConsent!=null && requireConsent && forbidAlly!=null && forbidAlly && forbidWar!=null && forbidWar && forbidPeace!=null && forbidPeace;
	}
	
	/**
	 * A null flag makes this false as well, so ignoresTerritory and forbidsForeignTerritory can both be
	 * false at once.
	 */
	public boolean forbidsForeignTerritory()
	{
		// With createDefault's values (requireConsent TRUE, the three forbid flags FALSE) this
		// fails at the first test, and ignoresTerritory fails at forbidAlly, so default options
		// satisfy neither.
		return requireConsent!=null && !requireConsent && forbidAlly!=null && !forbidAlly && forbidWar!=null && !forbidWar && forbidPeace!=null && !forbidPeace;
	}
	
	public boolean isMilitaryUpkeepEnabled()				{ return militaryUpkeepEnabled;	}

	public boolean hasExtraMaps()						{ return extraMaps;			}

	// A colour saved from version 11, plain white in older data; nothing reads it (AmountRow shows
	// an unset value in the player's own colour, its profile's).
	public int length = 0xFFFFFFFF;
	public int getLength()								{ return length;			}
	public boolean isTaxesEnabled()						{ return taxesEnabled;		}

	/**
	 * Returns the raw Boolean, which stays null unless something assigns it; unboxing it in a
	 * boolean context then throws NullPointerException.
	 */
	public Boolean isConquestMode()						{ return conquestMode;		}

	public boolean isEmpty()							{ return empty;				}

	public boolean isEnabled()							{ return enabled;			}

	public void setMilitaryUpkeepEnabled(boolean value)	{ militaryUpkeepEnabled = value;	}

	public GameTiming getTimeLimit()						{ return timeLimit;			}

	/**
	 * Same field as getTimeLimit.
	 */
	public GameTiming getTiming()							{ return timeLimit;			}
	
	/**
	 * Returns the stored value so the call can sit inside an expression, as do all the static
	 * setters that follow.
	 */
	public static GameTiming setTimeLimit(GameOptions struct, GameTiming value)
	{
		struct.timeLimit = value;
		return value;
	}
	public static Boolean setAutoAccept(GameOptions struct, Boolean value)
	{
		struct.autoAccept = value;
		return value;
	}
	public static Boolean setForbidAlly(GameOptions struct, Boolean value)
	{
		struct.forbidAlly = value;
		return value;
	}
	public static Boolean setForbidWar(GameOptions struct, Boolean value)
	{
		struct.forbidWar = value;
		return value;
	}
	public static Boolean setForbidPeace(GameOptions struct, Boolean value)
	{
		struct.forbidPeace = value;
		return value;
	}
	public static Boolean setForbidTrade(GameOptions struct, Boolean value)
	{
		struct.forbidTrade = value;
		return value;
	}
	public static Boolean setForbidBorders(GameOptions struct, Boolean value)
	{
		struct.forbidBorders = value;
		return value;
	}
	public static Boolean setEnforceAll(GameOptions struct, Boolean value)
	{
		struct.enforceAll = value;
		return value;
	}
	public static Boolean setEnforceTreaties(GameOptions struct, Boolean value)
	{
		struct.enforceTreaties = value;
		return value;
	}
	public static Boolean setEnforceDeals(GameOptions struct, Boolean value)
	{
		struct.enforceDeals = value;
		return value;
	}
	public static Boolean setEnforceVassal(GameOptions struct, Boolean value)
	{
		struct.enforceVassal = value;
		return value;
	}
	public static Boolean setMutual(GameOptions struct, Boolean value)
	{
		struct.mutual = value;
		return value;
	}
	public static Boolean setIgnoreWar(GameOptions struct, Boolean value)
	{
		struct.ignoreWar = value;
		return value;
	}
	public static Boolean setLockedA(GameOptions struct, Boolean value)
	{
		struct.lockedA = value;
		return value;
	}
	public static Boolean setLockedB(GameOptions struct, Boolean value)
	{
		struct.lockedB = value;
		return value;
	}
	public static Boolean setAllowPeace(GameOptions struct, Boolean value)
	{
		struct.allowPeace = value;
		return value;
	}
	public static Boolean setAllowWar(GameOptions struct, Boolean value)
	{
		struct.allowWar = value;
		return value;
	}
	public static Boolean setAllowAlliance(GameOptions struct, Boolean value)
	{
		struct.allowAlliance = value;
		return value;
	}
	public static Boolean setAllowTrade(GameOptions struct, Boolean value)
	{
		struct.allowTrade = value;
		return value;
	}
	public static Boolean setAllowSeizure(GameOptions struct, Boolean value)
	{
		struct.allowSeizure = value;
		return value;
	}
	public static Boolean setAllowBorders(GameOptions struct, Boolean value)
	{
		struct.allowBorders = value;
		return value;
	}
	public static Boolean setAllowEmbassy(GameOptions struct, Boolean value)
	{
		struct.allowEmbassy = value;
		return value;
	}
	public static Boolean setRequireConsent(GameOptions struct, Boolean value)
	{
		struct.requireConsent = value;
		return value;
	}
	public static AiLevel setSchedule(GameOptions struct, AiLevel  value)
	{
		struct.schedule = value;
		return value;
	}
	public static DiplomacyMode setMode(GameOptions struct, DiplomacyMode mode) 
	{
		struct.mode = mode;
		return mode;
	}
	
	/**
	 * Leaves every Boolean, timing, level and mode field null, so passing a bare instance to
	 * applyTo changes no rule but still runs the world's visibility update.
	 */
	public GameOptions()
	{
		// Empty
	}
	
	/**
	 * The copy passes through SERIALIZER, so which fields carry over depends on what
	 * SettingsSerializer writes and reads.
	 */
	public static GameOptions fromContext(Scenario2 context)
	{
		return SERIALIZER.deepCopy(context.getStory().getRuleFlags());
	}
	
	/**
	 * Builds a complete rule set in which no Boolean is null; conquestMode and the primitive flags
	 * keep their field initial values.
	 */
	public static GameOptions createDefault()
	{
		GameOptions result = new GameOptions();
		
		// Defaults
		result.timeLimit	= GameTiming.create(GameTiming.GameMode.TB_CONCURRENT, 86_400_000L);
		
		// Chained assignment gives all ten fields down to requireConsent the same Boolean.TRUE.
		result.autoAccept	=
		result.mutual		=
		result.allowPeace	=
		result.allowWar	=
		result.allowAlliance	=
		result.allowTrade		=
		result.allowSeizure	=
		result.allowBorders	=
		result.allowEmbassy	=
		result.requireConsent	= Boolean.TRUE;
		
		// With requireConsent TRUE above, these FALSE values make military travel into friendly
		// territory the only open travel rule on by default.
		result.forbidAlly	=
		result.forbidWar	=
		result.forbidPeace	= Boolean.FALSE;
		
		// TRUE here makes evictsFromNeutralTerritory return true by default.
		result.forbidTrade	= Boolean.TRUE;
		result.forbidBorders	= Boolean.FALSE;
		
		result.enforceAll		=
		result.enforceTreaties	= 
		result.enforceDeals	= 
		result.enforceVassal	= Boolean.TRUE;
		
		result.schedule		= AiLevel.defaultLevel();
		result.ignoreWar	= Boolean.FALSE;
		
		// Left null, so applying a default set to a world keeps whatever diplomacy mode the world
		// already has.
		result.mode		= null;
		// Both TRUE, so isAutoInit and isRandomNature are on by default.
		result.lockedA	=
		result.lockedB	= Boolean.TRUE;
		
		return result;
	}
	
	/**
	 * Writes into the object game.getRuleFlags() returns; each non-null field here replaces the
	 * matching field there and each null field leaves it untouched. conquestMode, the primitive
	 * flags and length are not carried over.
	 */
	public void applyTo(World game)
	{
		GameOptions options = game.getRuleFlags();
		
		// The timing object itself is shared with the target, not copied.
		if(timeLimit != null)
		{
			options.timeLimit = timeLimit;
		}
		
		if(autoAccept != null)
		{
			options.setAutoAccept(autoAccept);
		}
		
		// Becomes true only when this instance sets mutual and the value differs from the world's
		// current one.
		boolean condition = false;
		
		if(mutual != null)
		{
			// Compared before setMutual overwrites the target, since afterwards both sides would
			// be equal. Requires the world's mutual to be non-null. Example: world TRUE, this
			// FALSE gives true.
			condition = options.getMutual().booleanValue()!=mutual.booleanValue();
			
			options.setMutual(mutual);
		}
		
		if(allowPeace != null)
		{
			options.setAllowPeace(allowPeace);
		}
		
		if(allowWar != null)
		{
			options.setAllowWar(allowWar);
		}
		
		if(allowAlliance != null)
		{
			options.setAllowAlliance(allowAlliance);
		}
		
		if(allowTrade != null)
		{
			options.setAllowTrade(allowTrade);
		}
		
		if(allowSeizure != null)
		{
			options.setAllowSeizure(allowSeizure);
		}
		
		if(allowBorders != null)
		{
			options.setAllowBorders(allowBorders);
		}
		
		if(allowEmbassy != null)
		{
			options.setAllowEmbassy(allowEmbassy);
		}
		
		if(requireConsent != null)
		{
			options.setRequireConsent(requireConsent);
		}
		
		if(forbidAlly != null)
		{
			options.setForbidAlly(forbidAlly);
		}
		
		if(forbidWar != null)
		{
			options.setForbidWar(forbidWar);
		}
		
		if(forbidPeace != null)
		{
			options.setForbidPeace(forbidPeace);
		}
		
		if(forbidTrade != null)
		{
			options.setForbidTrade(forbidTrade);
		}
		
		if(forbidBorders != null)
		{
			options.setForbidBorders(forbidBorders);
		}
		
		if(enforceAll != null)
		{
			options.setEnforceAll(enforceAll);
		}
		
		if(enforceTreaties != null)
		{
			options.setEnforceTreaties(enforceTreaties);
		}
		
		if(enforceDeals != null)
		{
			options.setEnforceDeals(enforceDeals);
		}
		
		if(enforceVassal != null)
		{
			options.setEnforceVassal(enforceVassal);
		}
		
		if(schedule != null)
		{
			options.setSchedule(schedule);
		}
		
		if(ignoreWar != null)
		{
			options.setIgnoreWar(ignoreWar);
		}
		
		if(mode != null)
		{
			options.setMode(mode);
		}
		
		if(lockedA != null)
		{
			options.setLockedA(lockedA);
		}
		
		if(lockedB != null)
		{
			options.setLockedB(lockedB);
		}
		
		// Mutual flag changed: update the stance of every unit
		if(condition)
		{
			// Runs over session indexes 0 to getSessionCount()-1, using the unit at each index.
			for(int i=0; i<game.getSessionCount(); i++)
			{
				Unit source = game.getUnitAt(i);
				
				// mutual is non-null here because condition can only be set inside the null check;
				// switching mutual to FALSE passes true.
				source.getStanceValue().updateVisibility(game, !mutual.booleanValue());
			}
		}
		
		// Called on every applyTo, whether or not any field changed.
		game.updateVisibility();
	}
	
	
	

	// Getters and setters
	
	public Boolean getEnforceVassal() {
		return this.enforceVassal;
	}


	/**
	 * Instance setters return nothing and accept null, which applyTo then treats as leave the
	 * world's value unchanged.
	 */
	public void setEnforceVassal(final Boolean enforceVassal) {
		this.enforceVassal = enforceVassal;
	}
	
	
	public AiLevel getSchedule()
	{
		return this.schedule;
	}


	public void setSchedule(final AiLevel schedule)
	{
		this.schedule = schedule;
	}
	
	
	public DiplomacyMode getMode() {
		return this.mode;
	}


	public void setMode(final DiplomacyMode mode) {
		this.mode = mode;
	}
	
	
	public Boolean getAutoAccept() {
		return this.autoAccept;
	}


	public void setAutoAccept(final Boolean autoAccept) {
		this.autoAccept = autoAccept;
	}
	
	
	public Boolean getMutual() {
		return this.mutual;
	}


	public void setMutual(final Boolean mutual) {
		this.mutual = mutual;
	}
	
	
	public Boolean getAllowPeace() {
		return this.allowPeace;
	}


	public void setAllowPeace(final Boolean allowPeace) {
		this.allowPeace = allowPeace;
	}
	
	
	public Boolean getAllowWar() {
		return this.allowWar;
	}


	public void setAllowWar(final Boolean allowWar) {
		this.allowWar = allowWar;
	}
	
	
	public Boolean getAllowAlliance() {
		return this.allowAlliance;
	}


	public void setAllowAlliance(final Boolean allowAlliance) {
		this.allowAlliance = allowAlliance;
	}
	
	
	public Boolean getAllowTrade() {
		return this.allowTrade;
	}


	public void setAllowTrade(final Boolean allowTrade) {
		this.allowTrade = allowTrade;
	}
	
	
	public Boolean getAllowSeizure() {
		return this.allowSeizure;
	}


	public void setAllowSeizure(final Boolean allowSeizure) {
		this.allowSeizure = allowSeizure;
	}
	
	
	public Boolean getAllowBorders() {
		return this.allowBorders;
	}


	public void setAllowBorders(final Boolean allowBorders) {
		this.allowBorders = allowBorders;
	}
	
	
	public Boolean getAllowEmbassy() {
		return this.allowEmbassy;
	}


	public void setAllowEmbassy(final Boolean allowEmbassy) {
		this.allowEmbassy = allowEmbassy;
	}
	
	
	public Boolean getRequireConsent() {
		return this.requireConsent;
	}


	public void setRequireConsent(final Boolean requireConsent) {
		this.requireConsent = requireConsent;
	}
	
	
	public Boolean getForbidAlly() {
		return this.forbidAlly;
	}


	public void setForbidAlly(final Boolean forbidAlly) {
		this.forbidAlly = forbidAlly;
	}
	
	
	public Boolean getForbidWar() {
		return this.forbidWar;
	}


	public void setForbidWar(final Boolean forbidWar) {
		this.forbidWar = forbidWar;
	}
	
	
	public Boolean getForbidPeace() {
		return this.forbidPeace;
	}


	public void setForbidPeace(final Boolean forbidPeace) {
		this.forbidPeace = forbidPeace;
	}
	
	
	public Boolean getForbidTrade() {
		return this.forbidTrade;
	}


	public void setForbidTrade(final Boolean forbidTrade) {
		this.forbidTrade = forbidTrade;
	}
	
	
	public Boolean getForbidBorders() {
		return this.forbidBorders;
	}


	public void setForbidBorders(final Boolean forbidBorders) {
		this.forbidBorders = forbidBorders;
	}
	
	
	public Boolean getEnforceAll() {
		return this.enforceAll;
	}


	public void setEnforceAll(final Boolean enforceAll) {
		this.enforceAll = enforceAll;
	}
	
	
	public Boolean getEnforceTreaties() {
		return this.enforceTreaties;
	}


	public void setEnforceTreaties(final Boolean enforceTreaties) {
		this.enforceTreaties = enforceTreaties;
	}
	
	
	public Boolean getEnforceDeals() {
		return this.enforceDeals;
	}


	public void setEnforceDeals(final Boolean enforceDeals) {
		this.enforceDeals = enforceDeals;
	}
	
	
	public Boolean getIgnoreWar() {
		return this.ignoreWar;
	}


	public void setIgnoreWar(final Boolean ignoreWar) {
		this.ignoreWar = ignoreWar;
	}
	
	
	public Boolean getLockedA() {
		return this.lockedA;
	}


	public void setLockedA(final Boolean lockedA) {
		this.lockedA = lockedA;
	}
	
	
	public Boolean getLockedB() {
		return this.lockedB;
	}


	public void setLockedB(final Boolean lockedB) {
		this.lockedB = lockedB;
	}

	// The open travel rules: troops (military) and the ruler (civilian) entering friendly or other
	// territory, and the penalty that sends them out of other territory.

	public boolean militaryMayEnterFriendly()
	{
		// Each query below treats a null flag as false, so an unset rule reads as off.
		return requireConsent!=null && requireConsent;
	}

	public boolean civilianMayEnterFriendly()
	{
		return forbidAlly!=null && forbidAlly;
	}

	public boolean militaryMayEnterNeutral()
	{
		return forbidWar!=null && forbidWar;
	}

	public boolean civilianMayEnterNeutral()
	{
		return forbidPeace!=null && forbidPeace;
	}

	public boolean evictsFromNeutralTerritory()
	{
		// TRUE in createDefault, so eviction from other territory is on by default.
		return forbidTrade!=null && forbidTrade;
	}

	// The game setup switches under the names the turn code reads them by.

	public boolean isElectionEnabled()
	{
		// Reads allowSeizure; TRUE in createDefault.
		return allowSeizure!=null && allowSeizure;
	}

	public boolean hasStackingRule()
	{
		return allowEmbassy!=null && allowEmbassy;
	}

	public boolean isTradeEnabled()
	{
		return allowTrade!=null && allowTrade;
	}

	public boolean isDiplomacy()
	{
		// getDiplomacy below returns the same flag raw, null when unset.
		return allowWar!=null && allowWar;
	}

	public Boolean getDiplomacy()
	{
		return allowWar;
	}

	public boolean hasCommandos()
	{
		return allowPeace!=null && allowPeace;
	}

	public Boolean getAttrition()
	{
		// Raw autoAccept; may be null.
		return autoAccept;
	}

	public Boolean getRandomInquiries()
	{
		// Raw enforceAll, the flag isRandomOffers reads with null as false.
		return enforceAll;
	}

	public boolean isRandomOffers()
	{
		return enforceAll!=null && enforceAll;
	}

	public Boolean getRandomIncidents()
	{
		return enforceTreaties;
	}

	public boolean isRandomNature()
	{
		// Same flag getRandomizeResources returns raw.
		return lockedB!=null && lockedB;
	}

	public Boolean getRandomizeResources()
	{
		return lockedB;
	}

	// The per-nation random incidents of each turn (setup: Random Incidents).
	public boolean isAutoEvents()
	{
		// Reads enforceTreaties, the flag getRandomIncidents returns raw; null counts as off.
		return enforceTreaties!=null && enforceTreaties;
	}

	// Protectorates follow their protector's diplomacy (setup: Diplomacy - Strict).
	public boolean isSupportAllowed()
	{
		// Reads allowAlliance; null counts as off.
		return allowAlliance!=null && allowAlliance;
	}

	// Random events scale with the ranking (setup: the AI screen's handicaps, stored by StartGameAction).
	public boolean isBonusEnabled()
	{
		// Reads enforceDeals; null counts as off.
		return enforceDeals!=null && enforceDeals;
	}

	// Nationwide festivals: distribute money and fertility festival (setup: Festivals).
	public boolean isPartyNationEnabled()
	{
		return allowBorders!=null && allowBorders;
	}

	// Nations are assigned to their slots when the game starts; StartGameAction always sets it.
	public boolean isAutoInit()
	{
		// Reads lockedA; null counts as off.
		return lockedA!=null && lockedA;
	}
	
}
