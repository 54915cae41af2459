/*
 * Holds a scenario: a game id, an author, a name, a description, an icon and a story world. It
 * exposes the game id as its value and checks completeness in validate. create builds an edit-time
 * scenario and copies the game id into the story as a decimal string. Summary condenses a scenario
 * for pack listings, copying the text fields and counts read from the story, such as sessions,
 * waiting actors and ties. As with Map, the static accessors let serializers fill private fields
 * on an empty instance.
 */
package app.brush.shape;

import app.account.status.User;
import app.diplomacy.Unit;
import app.film.Picture;
import app.film.Sound2;
import app.game.map.CalendarDate;
import app.game.save.World;
import app.glyph.error.RecoverableError;
import app.id.Count;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.number.ref.ValueSupplier;
import app.pack.digest.PackDigest;
import app.phone.util.PhoneNumberFacade;

public final class Scenario2 implements ValueSupplier {

	/**
	 * Serializer for full scenarios, which reaches the private fields through the static accessors
	 * below.
	 */
	public static final AbstractSerializer<Scenario2> codec = new ProfileCodec();

	/**
	 * Game id returned by getValue. There is no instance setter, so it is set only by create or by
	 * the static setGame.
	 */
	private Count game;
	private User author;
	private String name;
	private String description;
	private Picture icon;
	private World story;

	/**
	 * Gets the value for this instance.
	 *
	 * @return The value.
	 */
	@Override
	public final Count getValue() {
		return game;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public User getAuthor() {
		return author;
	}

	@Override
	public String toString() {
		return formatName(AppLocale.getDefault());
	}

	/**
	 * The checks stop at the first failure, in this order: name, description length of 1 to 128,
	 * icon, story category, at least 2 sessions, and finally exactly one commando unit per actor.
	 * Unlike Map.validate, this method does not check the author. The story must be set, because
	 * its methods are called directly.
	 */
	public void validate() throws RecoverableError {
		if (name == null || name.length() < 1)
			throw new RecoverableError("Scenario name \"" + PhoneNumberFacade.normalize(name) + "\" is too short.");
		if (description == null || description.length() < 1 || description.length() > 128)
			throw new RecoverableError("Scenario description \"" + PhoneNumberFacade.normalize(description) + "\" is too short/long (max. 128 characters).");
		if (icon == null)
			throw new RecoverableError("No scenario icon set for scenario \"" + PhoneNumberFacade.normalize(name) + "\".");
		if (story.getCategory() == null)
			throw new RecoverableError("The story for scenario \"" + PhoneNumberFacade.normalize(name) + "\" is missing.");
		// Two sessions is the minimum. A story with only 1 session fails here before any actor is
		// checked.
		if (story.getSessionCount() < 2)
			throw new RecoverableError("Not enough players created for scenario \"" + PhoneNumberFacade.normalize(name) + "\".");
		// Checks actors 0 through sessionCount-1. With 3 sessions and actor 1 costing 2, the error
		// names actor 1 and reports found: 2. getCost is called a second time to build the
		// message.
		for (int i = 0; i < story.getSessionCount(); i++) {
			Unit actor = story.getActor(i);
			if (actor.getCost(story) != 1)
				throw new RecoverableError("Actor " + actor + " in scenario \"" + PhoneNumberFacade.normalize(name) +
						"\" needs to have exactly 1 commando unit defined (found: " + actor.getCost(story) + ").");
		}
	}

	public String formatName(final AppLocale locale) {
		// Formats the name for the given locale, exactly as Map.formatName does.
		return PhoneNumberFacade.formatFor(locale, getName());
	}

	public void setAuthor(final User author) {
		this.author = author;
	}

	public Picture getIcon() {
		return icon;
	}

	public void setIcon(final Picture icon) {
		this.icon = icon;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public final void setStory(final World story) {
		this.story = story;
	}

	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Creates a new scenario in the <b>edit-only</b> model.
	 * If the scenario is supposed to be complete use the {@link #validate()} method first.
	 * Do not use this scenario for anything else but for editing and preview/test.
	 *
	 * @param game        the game ID of the scenario.
	 * @param author      the author.
	 * @param name        the name.
	 * @param description the description/summary.
	 * @param icon        the icon.
	 * @param story       the story board.
	 * @return the new scenario.
	 * @see #validate()
	 */
	public static Scenario2 create(final Count game, final User author, final String name, final String description, final Picture icon, final World story) {
		// Needs a non-null game and story. The game is converted with toDecimalString, and the
		// story is changed in place, so the caller's World object now carries this game id.
		final Scenario2 scenario = new Scenario2();
		scenario.game = game;
		scenario.setAuthor(author);
		scenario.setName(name);
		scenario.setDescription(description);
		scenario.setIcon(icon);
		scenario.setStory(story);
		// User game specific stuff
		scenario.getStory().setGameId(game.toDecimalString());
		return scenario;
	}

	/**
	 * Leaves every field null, so a scenario built this way cannot pass validate until its fields
	 * are set.
	 */
	public Scenario2() {
	}

	public World getStory() {
		return this.story;
	}

	// Static accessors used by the serializers.

	public static Count getGame(final Scenario2 scenario) {
		return scenario.game;
	}

	public static User getAuthor(final Scenario2 scenario) {
		return scenario.author;
	}

	public static String getName(final Scenario2 scenario) {
		return scenario.name;
	}

	public static String getDescription(final Scenario2 scenario) {
		return scenario.description;
	}

	public static Picture getIcon(final Scenario2 scenario) {
		return scenario.icon;
	}

	public static World getStory(final Scenario2 scenario) {
		return scenario.story;
	}

	/**
	 * Each static setter stores the value on the given scenario and returns that same argument.
	 */
	public static Count setGame(final Scenario2 scenario, final Count game) {
		scenario.game = game;
		return game;
	}

	public static String setDescription(final Scenario2 scenario, final String description) {
		scenario.description = description;
		return description;
	}

	public static User setAuthor(final Scenario2 scenario, final User author) {
		scenario.author = author;
		return author;
	}

	public static String setName(final Scenario2 scenario, final String name) {
		scenario.name = name;
		return name;
	}

	public static Picture setIcon(final Scenario2 scenario, final Picture icon) {
		scenario.icon = icon;
		return icon;
	}

	public static World setStory(final Scenario2 scenario, final World story) {
		scenario.story = story;
		return story;
	}

	/**
	 * Condensed scenario used as a PackDigest.Item. It holds the text fields and an optional icon,
	 * plus numbers read from the story when fromScenario runs. Later changes to the story are not
	 * reflected.
	 */
	public static final class Summary
	implements PackDigest.Item {

		public static final AbstractSerializer<Summary> codec = new ProfileEntryCodec();

		private Count game;
		private User author;
		private String name;
		private String description;
		private Picture icon;

		/**
		 * Taken from the story's isRunning in fromScenario. Both isLocked and the static isEnabled
		 * return it.
		 */
		private boolean enabled;
		private CalendarDate rules;
		private int nationCount;

		/**
		 * As copied by fromScenario, unitCount holds the story's waiting actors, groupCount its
		 * tie count and unitLimit its active tie count.
		 */
		private int unitCount;
		private int groupCount;
		private int unitLimit;

		/**
		 * Gets the value for this instance.
		 *
		 * @return The value.
		 */
		@Override
		public Count getValue() {
			return game;
		}

		public String getName() {
			return name;
		}

		public boolean isLocked() {
			return enabled;
		}

		public String getDescription() {
			return description;
		}

		public Picture getIcon() {
			return icon;
		}

		public void setIcon(final Sound2 icon) {
			this.icon = icon;
		}

		public int getNationCount() {
			return nationCount;
		}

		public int getGroupCount() {
			return groupCount;
		}

		public String getLabel() {
			// Always lists the nation count, and appends the groups part only when groupCount is
			// above 0. For example, 4 nations and 0 groups give only the nations text with 4,
			// while 2 groups add a second part with 2.
			return PhoneNumberFacade.normalize("Nations[i18n]: Nations") + ": " + getNationCount()
					+ (getGroupCount() > 0 ? ", " + PhoneNumberFacade.normalize("Groups[i18n]: Groups") + ": " + getGroupCount() : "");
		}

		/**
		 * When icon is false, the icon stays null. The scenario must have a story, because every
		 * field after the icon is read from it.
		 */
		public static Summary fromScenario(final Scenario2 scenario, final boolean icon) {
			final Summary info = new Summary();
			info.game = scenario.getValue();
			info.author = scenario.getAuthor();
			info.name = scenario.getName();
			info.description = scenario.getDescription();
			info.icon = icon ? scenario.getIcon() : null;
			info.enabled = scenario.getStory().isRunning();
			info.rules = scenario.getStory().getBoard().getClimate();
			info.nationCount = scenario.getStory().getSessionCount();
			info.unitCount = scenario.getStory().countWaitingActors();
			info.groupCount = scenario.getStory().getTieCount();
			info.unitLimit = scenario.getStory().getActiveTieCount();
			return info;
		}

		// Static accessors used by the serializers.

		public static String getDescription(final Summary summary) {
			return summary.description;
		}

		public static Picture getIcon(final Summary summary) {
			return summary.icon;
		}

		public static boolean isEnabled(final Summary summary) {
			return summary.enabled;
		}

		public static CalendarDate getRules(final Summary summary) {
			return summary.rules;
		}

		public static int getNationCount(final Summary summary) {
			return summary.nationCount;
		}

		public static int getUnitCount(final Summary summary) {
			return summary.unitCount;
		}

		public static int getGroupCount(final Summary summary) {
			return summary.groupCount;
		}

		public static int getUnitLimit(final Summary summary) {
			return summary.unitLimit;
		}

		public static Count getGame(final Summary summary) {
			return summary.game;
		}

		public static User getAuthor(final Summary summary) {
			return summary.author;
		}

		public static String getName(final Summary summary) {
			return summary.name;
		}

		/**
		 * Each static setter returns the value it stored, so a serializer can set a field and use
		 * the value in one call.
		 */
		public static String setDescription(final Summary summary, final String description) {
			summary.description = description;
			return description;
		}

		public static int setUnitCount(final Summary summary, final int unitCount) {
			summary.unitCount = unitCount;
			return unitCount;
		}

		public static int setGroupCount(final Summary summary, final int groupCount) {
			summary.groupCount = groupCount;
			return groupCount;
		}

		public static int setUnitLimit(final Summary summary, final int unitLimit) {
			summary.unitLimit = unitLimit;
			return unitLimit;
		}

		public static Picture setIcon(final Summary summary, final Picture icon) {
			summary.icon = icon;
			return icon;
		}

		public static String setName(final Summary summary, final String name) {
			summary.name = name;
			return name;
		}

		public static boolean setEnabled(final Summary summary, final boolean enabled) {
			summary.enabled = enabled;
			return enabled;
		}

		public static CalendarDate setRules(final Summary summary, final CalendarDate rules) {
			summary.rules = rules;
			return rules;
		}

		public static int setNationCount(final Summary summary, final int nationCount) {
			summary.nationCount = nationCount;
			return nationCount;
		}

		public static Count setGame(final Summary summary, final Count game) {
			summary.game = game;
			return game;
		}

		public static User setAuthor(final Summary summary, final User author) {
			summary.author = author;
			return author;
		}

	}

}
