/*
 * Lists the AI difficulty levels from STATIC to SAVAGE. Each level is bound to a fixed Account,
 * whose User is the level's identity and whose drawable is an AiLevelHolder for that level's
 * index. Ordinal order carries meaning: isAtLeast and isAtMost compare ordinals, and
 * AiLevelSerializer stores the ordinal. The static helpers map a User back to a level by scanning
 * the values for an equal id; if none matches, they fall back to ComputerAi and then HumanPlayer.
 * AiLevelRegistry holds one Mesh per level index, and the delegates look it up on every call, so a
 * Mesh registered later takes effect without rebuilding the levels.
 */
package app.game.players;

import static app.locale.AppLocale.getDefault;
import static app.phone.util.PhoneNumberFacade.format;

import app.account.status.Account;
import app.account.status.User;
import app.glyph.error.RuntimeWrapperException;
import app.logging.Logs;
import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.film.Sound2;
import app.emoticon.FontFactory;
import app.mesh.Mesh;
import app.id.Uid;

/**
 * The AI difficulty levels. Each level is bound to an {@link Account} with its own {@link User}
 * id.
 */
public enum AiLevel {

	/**
	 * Just a placeholder. It does not move at all.
	 */
	STATIC("PlaceholderOnly[i18n]: Placeholder *only*",
			Account.create(User.create(User.UserType.UNIT, 1422725400000L),
					"AIPlaceholder", "AIPlaceholder[i18n]: AI (Placeholder)",
					new AiLevelHolder(0))
	),

	/**
	 * Each AiLevelHolder index equals its constant's ordinal (STATIC 0 through SAVAGE 5), and that
	 * index is the AiLevelRegistry.LEVELS slot its drawable reads. Inserting a constant means
	 * renumbering these indexes.
	 */
	CASUAL("Casual[i18n]: Casual",
			Account.create(User.create(User.UserType.UNIT, 1422725460000L), "AICasual",
					"AICasual[i18n]: AI (Casual)", new AiLevelHolder(1))
	),

	NORMAL_EASY("NormalEasy[i18n]: Normal (on Easy)",
			Account.create(User.create(User.UserType.UNIT, 1422725520000L), "AINormalEasy",
					"AINormalonEasy[i18n]: AI (Normal on Easy)", new AiLevelHolder(2))
	),

	NORMAL("Normal[i18n]: Normal",
			Account.create(User.create(User.UserType.UNIT, 1422725580000L), "AINormal",
					"AINormal[i18n]: AI (Normal)", new AiLevelHolder(3))
	),

	NORMAL_HARD("NormalHard[i18n]: Normal (on Hard)",
			Account.create(User.create(User.UserType.UNIT, 1422725640000L), "AINormalHard",
					"AINormalOnHard[i18n]: AI (Normal on Hard)", new AiLevelHolder(4))
	),

	SAVAGE("Inhuman[i18n]: Inhuman",
			Account.create(User.create(User.UserType.UNIT, 1422725700000L), "AIInhuman",
					"AIInhuman[i18n]: AI (Inhuman)", new AiLevelHolder(5))
	);

	public static final AbstractSerializer<AiLevel> SERIALIZER = new AiLevelSerializer();

	/** For {@link #getValues()}. */
	public static final AiLevel[] VALUES = AiLevel.values();

	/**
	 * Enum constants are built before the other static fields, so defaultLevel can safely return
	 * NORMAL here.
	 */
	public static final AiLevel DEFAULT = defaultLevel();

	public static AiLevel[] getValues() {
		return VALUES;
	}

	public static final class AiLevelRegistry {

		/**
		 * Six slots, one per level index from 0 to 5. A slot stays null until registered, and
		 * getOrDefault then returns FontFactory.defaultStyle() in its place.
		 */
		public static final Mesh[] LEVELS = new Mesh[6];

		public static Mesh get(final int level) {
			return getOrDefault(level);
		}

		public static Mesh getOrDefault(final int level) {
			// There is no range check: a level below 0 or above 5 throws
			// ArrayIndexOutOfBoundsException.
			final Mesh w = LEVELS[level];
			return w == null ? FontFactory.defaultStyle() : w;
		}

		/**
		 * Uses the same Mesh for all six levels.
		 */
		public static void register(final Mesh w) {
			registerAll(w, w, w, w, w, w);
		}

		/**
		 * Assigns the slots by argument position. A null argument is stored as given and later
		 * reads back as the default style.
		 */
		public static void registerAll(
				final Mesh weapon0,
				final Mesh weapon1,
				final Mesh weapon2,
				final Mesh weapon3,
				final Mesh weapon4,
				final Mesh weapon5) {
			LEVELS[0] = weapon0;
			LEVELS[1] = weapon1;
			LEVELS[2] = weapon2;
			LEVELS[3] = weapon3;
			LEVELS[4] = weapon4;
			LEVELS[5] = weapon5;
		}

	}

	//
	// FIELDS
	//

	public final String label;

	/**
	 * Created when the enum class loads. Its id is the value that fromId matches against.
	 */
	public final Account descriptor;

	private AiLevel(final String label, final Account descriptor) {
		this.label = label;
		this.descriptor = descriptor;
	}

	public static AiLevel defaultLevel() {
		return NORMAL;
	}

	/**
	 * Compares ordinals, so NORMAL_HARD.isAtLeast(NORMAL) is true because 4 >= 3, and STATIC is at
	 * least only itself.
	 */
	public boolean isAtLeast(final AiLevel min) {
		return this.ordinal() >= min.ordinal();
	}

	// LOCALIZATION

	public final String getInfo() {
		// Returns the raw i18n-keyed text without formatting it. The default branch throws only if
		// a constant is added without a case here.
		switch (this) {
			case CASUAL:
				return "AICasualInfoETC[i18n]: The AI on very easy/casual difficulty. "
						+ "The AI is set to be extra friendly towards human players in the game.";
			case NORMAL:
				return "AINormalInfoETC[i18n]: The default AI where the other difficulty "
						+ "levels are based off. The AI is neither too aggressive nor passive and has "
						+ "a good balance between interaction, actions it takes and such.";
			case NORMAL_HARD:
				return "AINormalHardInfoETC[i18n]: The default AI on aggressive mode. "
						+ "Geared towards success.";
			case NORMAL_EASY:
				return "AINormalEasyInfoETC[i18n]: The default AI on friendly mode and "
						+ "a little bit more relaxed.";
			case SAVAGE:
				return "AIInhumanInfoETC[i18n]: The AI on hard level with extra tendencies "
						+ "to dislike human players. Slower AI update likely due to larger overhead "
						+ "trying to find the most likely solution for victory.";
			case STATIC:
				return "AIDisabledInfoETC[i18n]: The placeholder AI does not move at all but"
						+ " serves as a placeholder for multiplayer games, modding and testing.";
			default:
				throw new RuntimeWrapperException("AI info not implemented: " + this);
		}

	}

	public final String getLabel() {
		return label;
	}

	public final User getId() {
		return descriptor.id();
	}

	public final Account getDescriptor() {
		return descriptor;
	}

	/**
	 * Compares ordinals: CASUAL.isAtMost(NORMAL) is true since 1 <= 3.
	 */
	public boolean isAtMost(final AiLevel max) {
		return this.ordinal() <= max.ordinal();
	}

	/**
	 * Holds the drawable of an AI level, resolved through {@link AiLevelRegistry}.
	 *
	 * @see AiLevel
	 */
	static final class AiLevelHolder extends Sound2 {

		public AiLevelHolder(final int level) {
			super(new AiLevelDelegate(level));
		}

	}

	// FORMAT

	@Override
	public final String toString() {
		return localize(getDefault());
	}

	/**
	 * Passes the label key string and the locale to format. toString uses the default locale.
	 */
	public final String localize(final AppLocale l) {
		return format(l, label);
	}

	/**
	 * Checks in a fixed order: a matching level's account description first, then the generic AI
	 * name for computer-controlled ids, and otherwise the human name. Any non-null User that is
	 * not an AI therefore gets the human name. A null User gives null.
	 */
	public static String getNameFor(final User i) {
		if (i != null) {
			final AiLevel ai = fromId(i);
			if (ai != null) {
				return ai.getDescriptor().getDescription();
			} else if (ComputerAi.isComputerControlled(i)) {
				return ComputerAi.getName();
			} else {
				return HumanPlayer.getName();
			}
		} else {
			return null;
		}
	}

	/**
	 * Follows the same order as getNameFor, but returns info text instead of a name.
	 */
	public static String getInfoFor(final User ai) {
		if (ai != null) {
			final AiLevel level = fromId(ai);
			if (level != null) {
				return level.getInfo();
			} else if (ComputerAi.isComputerControlled(ai)) {
				return ComputerAi.getInfo();
			} else {
				return HumanPlayer.getInfo();
			}
		} else {
			return null;
		}
	}

	/**
	 * True for any of the six level ids, and also for any id that ComputerAi treats as computer
	 * controlled.
	 */
	public static boolean isAi(final User id) {
		return isAiLevel(id) || ComputerAi.isComputerControlled(id);
	}

	public static boolean isAiLevel(final User ai) {
		final AiLevel level = fromId(ai);
		return level != null;
	}

	/**
	 * Scans the values linearly and returns the first level whose User id equals the argument. A
	 * null argument or a User with no match gives null.
	 */
	public static AiLevel fromId(final User ai) {
		AiLevel level = null;
		if (ai != null) {
			for (int k = 0; k < AiLevel.getValues().length; ++k) {
				if (AiLevel.getValues()[k].getId().equals(ai)) {
					level = AiLevel.getValues()[k];
					break;
				}
			}
		}
		return level;
	}

	/**
	 * Builds a Uid from the string. Any exception, such as a malformed string, is logged and
	 * turned into null, the same result as an id that is not a level.
	 */
	public static AiLevel parse(final String id) {
		AiLevel level = null;
		if (id != null) {
			try {
				level = fromId(new User(new Uid(id)));
			} catch (final Exception e) {
				Logs.error("Error parsing the AI for \"" + id + "\".", e);
			}
		}
		return level;
	}

}
