/*
 * Holds one game's settings as public mutable fields. They can be read through instance getters,
 * including the DownloadItem overrides, or through static getters and setters that take the
 * instance explicitly. Each static setter stores its argument and returns it unchanged, so the
 * call can sit inside an expression. create fills every field except mode and features, which keep
 * their initializers. validate checks timing, turn limit and scenario balance against the given
 * competition and offer bundle, and throws RecoverableError on the first rule that is broken.
 */
package app.betting.offer;

import app.bundle.download.DownloadItem;
import app.version.SemanticVersion;
import app.clock.sync.DateFormatter;
import app.clock.timing.GameTiming;
import app.format.number.BitArray;
import app.game.model.Mode;
import app.game.players.AiLevel;
import app.glyph.error.RecoverableError;
import app.loader2.AbstractSerializer;
import app.version.EngineHook;
import app.version.EngineInfo;
import app.bundle.download.PackId;

public final class GameSettings implements DownloadItem {
	public String name;
	public byte[] rawData;
	public app.game.players.AiLevel bettingRules;
	public SemanticVersion variant;
	public PackId scenario;
	public DateFormatter turnTime;
	public DateFormatter activePeriod;
	public String description;
	public boolean unbalanced;
	public long createdAt;
	/**
	 * A boxed Long, so null can stand for no end; hasEndedAt tests exactly that.
	 */
	public Long endedAt;
	public EngineInfo state;
	/**
	 * The flag bits that BitSettings.getSetBits tests setting by setting.
	 */
	public BitArray payload;
	public String code;
	/** The room's game mode as the lobby panel reads it; not serialized, and custom is the only mode known. */
	public com.strategy.game.app.match.state.rules.modes.GameMode mode = com.strategy.game.app.match.state.rules.modes.GameMode.CUSTOM;

	public com.strategy.game.app.match.state.rules.modes.GameMode getMode() {
		return mode;
	}

	/** Whether the game is played alone: a map for one player (createdAt holds the map's player count, as the info pages show it). */
	public boolean isSolo() {
		return createdAt == 1L;
	}

	/** Same as isSolo. */
	public boolean isSinglePlayer() {
		return isSolo();
	}

	/** The game and match features this game offers; not serialized, and nothing turns them on yet. */
	public final Features features = new Features();

	public Features getFeatures() {
		return features;
	}

	/**
	 * Both flags start false, and no code in this class sets them.
	 */
	public static final class Features {
		public boolean gameEnabled;
		public boolean matchEnabled;

		public boolean isGameEnabled() {
			return gameEnabled;
		}

		public boolean isMatchEnabled() {
			return matchEnabled;
		}
	}

	public String getCode() {
		return code;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public Long getEndedAt() {
		return endedAt;
	}

	public boolean hasEndedAt() {
		return endedAt != null;
	}

	public static boolean isUnbalanced(GameSettings settings) {
		return settings.unbalanced;
	}

	/**
	 * Inside this method the mode parameter, an app.game.model.Mode, hides the GameMode field of
	 * the same name. The checks run in order: schedule span, then turn limit, then scenario
	 * balance. The method reads this object's schedule and unbalanced fields.
	 */
	public void validate(app.game.model.Mode mode, Competition resettable, OfferBundle scheduler) {
		// The term's duration is treated as minutes and scaled to milliseconds before it is
		// compared with the span. For example, a duration of 480 gives 28 800 000, and any span at
		// or above that fails. A default term skips the check.
		if(!schedule.getTerm().isDefault() && schedule.getSpan() >= schedule.getTerm().getDuration() * 60L * 1000L)
			throw new RecoverableError("NonsensicalSpanSettingETC[i18n]: Nonsensical setting chosen: the time per turn needs to be shorter than the active period in a day.");

		// Fails only when both the competition's turn limit and the schedule's last turn are
		// unlimited; a finite value on either side passes.
		if(resettable.getTurnLimit().isUnlimited() && schedule.getLast().isUnlimited())
			throw new RecoverableError("NoMaxTurnSetETC[i18n]: No max. turn set.");

		// Only mode NONE with the unbalanced flag on is checked. Rating is tested before betting,
		// so when both are on, the rating error is the one thrown.
		if(mode == app.game.model.Mode.NONE && unbalanced) {
			if(scheduler.getProgression().isEnabled())
				throw new RecoverableError("NoRatedGamesOnUnbalancedETC[i18n]: You cannot create rated games using an unbalanced scenario.");
			else if(scheduler.getRules().hasConsumableCosts())
				throw new RecoverableError("NoBettingGamesOnUnbalancedETC[i18n]: You cannot create betting games using an unbalanced scenario.");
		}
	}

	public byte[] getRawData() {
		return rawData;
	}

	public BitArray getPayload() {
		return payload;
	}

	public boolean isStarted() {
		return started;
	}

	public AiLevel getBettingRules() {
		return bettingRules;
	}

	public boolean isFinished() {
		return EngineHook.validate(state);
	}

	/** Whether this client's engine can run the game: the same engine check as isFinished. */
	public boolean isCompatible() {
		return EngineHook.validate(state);
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public EngineInfo getState() {
		return state;
	}

	/**
	 * Under DownloadItem, getSettings answers with variant, getPrimaryImage with turnTime,
	 * getSecondaryImage with activePeriod, getPackId with scenario and getId with name. Code using
	 * the interface therefore sees these fields under other names.
	 */
	@Override
	public SemanticVersion getSettings() {
		return variant;
	}

	public GameTiming getSchedule() {
		return schedule;
	}

	@Override
	public DateFormatter getSecondaryImage() {
		return activePeriod;
	}

	@Override
	public DateFormatter getPrimaryImage() {
		return turnTime;
	}

	@Override
	public PackId getPackId() {
		return scenario;
	}

	@Override
	public String getId() {
		return name;
	}

	/**
	 * The static getters read the field directly and do no checks of their own.
	 */
	public static EngineInfo getState(GameSettings settings) {
		return settings.state;
	}

	public static GameTiming getSchedule(GameSettings settings) {
		return settings.schedule;
	}

	public static boolean isStarted(GameSettings settings) {
		return settings.started;
	}

	public static AiLevel getBettingRules(GameSettings settings) {
		return settings.bettingRules;
	}

	public static byte[] getRawData(GameSettings settings) {
		return settings.rawData;
	}

	public static BitArray getPayload(GameSettings settings) {
		return settings.payload;
	}

	public static String getCode(GameSettings settings) {
		return settings.code;
	}

	public static String getName(GameSettings settings) {
		return settings.name;
	}

	public static SemanticVersion getVariant(GameSettings settings) {
		return settings.variant;
	}

	public static PackId getScenario(GameSettings settings) {
		return settings.scenario;
	}

	public static DateFormatter getTurnTime(GameSettings settings) {
		return settings.turnTime;
	}

	public static DateFormatter getActivePeriod(GameSettings settings) {
		return settings.activePeriod;
	}

	public static String getDescription(GameSettings settings) {
		return settings.description;
	}

	public static long getCreatedAt(GameSettings settings) {
		return settings.createdAt;
	}

	public static Long getEndedAt(GameSettings settings) {
		return settings.endedAt;
	}

	/**
	 * Replacing state changes what isFinished and isCompatible return, because both pass state to
	 * EngineHook.validate.
	 */
	public static EngineInfo setState(GameSettings settings, EngineInfo state) {
		settings.state = state;
		return state;
	}

	public static boolean setStarted(GameSettings settings, boolean started) {
		settings.started = started;
		return started;
	}

	public static String setDescription(GameSettings settings, String description) {
		settings.description = description;
		return description;
	}

	/**
	 * This flag decides whether validate runs its rated and betting checks when the mode is NONE.
	 */
	public static boolean setUnbalanced(GameSettings settings, boolean unbalanced) {
		settings.unbalanced = unbalanced;
		return unbalanced;
	}

	public static String setName(GameSettings settings, String name) {
		settings.name = name;
		return name;
	}

	public static GameTiming setSchedule(GameSettings settings, GameTiming schedule) {
		settings.schedule = schedule;
		return schedule;
	}

	public static DateFormatter setActivePeriod(GameSettings settings, DateFormatter activePeriod) {
		settings.activePeriod = activePeriod;
		return activePeriod;
	}

	public static AiLevel setBettingRules(GameSettings settings, AiLevel bettingRules) {
		settings.bettingRules = bettingRules;
		return bettingRules;
	}

	public static byte[] setRawData(GameSettings settings, byte[] rawData) {
		settings.rawData = rawData;
		return rawData;
	}

	/**
	 * BitSettings reads this payload to find which settings are on.
	 */
	public static BitArray setPayload(GameSettings settings, BitArray payload) {
		settings.payload = payload;
		return payload;
	}

	public static String setCode(GameSettings settings, String code) {
		settings.code = code;
		return code;
	}

	public static SemanticVersion setVariant(GameSettings settings, SemanticVersion variant) {
		settings.variant = variant;
		return variant;
	}

	public static PackId setScenario(GameSettings settings, PackId scenario) {
		settings.scenario = scenario;
		return scenario;
	}

	public static DateFormatter setTurnTime(GameSettings settings, DateFormatter turnTime) {
		settings.turnTime = turnTime;
		return turnTime;
	}

	public static long setCreatedAt(GameSettings settings, long createdAt) {
		settings.createdAt = createdAt;
		return createdAt;
	}

	public static Long setEndedAt(GameSettings settings, Long endedAt) {
		settings.endedAt = endedAt;
		return endedAt;
	}

	/**
	 * Assigns all sixteen arguments as given. The rawData array and the payload are stored as
	 * references, so the caller's objects stay shared with these settings.
	 */
	public static GameSettings create(String name, SemanticVersion variant, PackId scenario, DateFormatter turnTime,
			DateFormatter activePeriod, String description, EngineInfo state, GameTiming schedule, long createdAt,
			Long endedAt, boolean unbalanced, boolean started, AiLevel bettingRules, byte[] rawData, BitArray payload,
			String code) {
		GameSettings settings = new GameSettings();
		settings.name = name;
		settings.variant = variant;
		settings.scenario = scenario;
		settings.turnTime = turnTime;
		settings.activePeriod = activePeriod;
		settings.description = description;
		settings.state = state;
		settings.schedule = schedule;
		settings.createdAt = createdAt;
		settings.endedAt = endedAt;
		settings.unbalanced = unbalanced;
		settings.started = started;
		settings.bettingRules = bettingRules;
		settings.rawData = rawData;
		settings.payload = payload;
		settings.code = code;
		return settings;
	}

	public boolean started;
	public static final AbstractSerializer<GameSettings> SERIALIZER = new CompetitionDataSerializer();
	/**
	 * Read by validate, getSchedule and the static getSchedule, and set by create and setSchedule.
	 */
	public GameTiming schedule;
}
