package app.game.model;

import app.account.status.User;
import app.betting.offer.Competition;
import app.betting.offer.GameSettings;
import app.betting.offer.OfferBundle;
import app.betting.offer.Step;
import app.cache.Equality;
import app.clock.history.EntryList;
import app.clock.sync.DateFormatter;
import app.color.NamedColor;
import app.crypto.identity.Role.Marker;
import app.film.Picture;
import app.film.Sound2.ResultHolder;
import app.id.Identifiable;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.math.HashUtil;
import app.person.attributes.Animal;
import app.phone.util.PhoneNumberFacade;

/**
 * Represents a game "page".
 * <p>
 * This record is uniquely identified by its {@link Location key}.
 * <p>
 * It holds the page's owner, name, path, info, index, title, competition,
 * tracker, settings, shape, extra entries, clock values, mode and timestamp.
 */
public final class Page implements Identifiable<Location>, Marker, ResultHolder<Page> {

	/** The unique {@link Location key} for identification. */
	public final Location key;

	/** A flag indicating if the page is ready. */
	public boolean ready;
	
	/** The user who owns the page. */
	public User owner;

	/** The name of the page. */
	public String name;
	
	/** The path associated with this page. */
	public String path;

	/** The info picture of the page. */
	public Picture info;

	/** The index of the page. */
	public int index;

	/** The title of the page. */
	public String title;

	/** The competition of the page. */
	public Competition clock;

	/** The offer bundle tracked by the page. */
	public OfferBundle tracker;

	/** The settings that define the game's rules and parameters. */
	public GameSettings spec;
	
	/** The shape of the game. */
	public Step shape;
	
	/**
	 * Additional entries, serialized after the shape and before the anchor.
	 */
	public EntryList extra;

	/** The anchor value of the page's clock. */
	public DateFormatter anchor;

	/** The peak value of the page's clock. */
	public DateFormatter peak;

	/** A flag indicating if the page is flagged. */
	public boolean flagged;

	/** The mode defined for the game in the page. */
	public Mode mode;

	/** A timestamp of the page. */
	public long timestamp;

	/** The lower bound of the page. */
	public DateFormatter lowerBound;

	/** The upper bound of the page. */
	public DateFormatter upperBound;

	/** The serializer for converting {@code Page} objects to and from a data stream. */
	public static final AbstractSerializer<Page> serializer = new PageSerializer();

	/**
	 * Constructs a new game page with a specific location key.
	 * 
	 *
	 * @param key The {@link Location} for this page.
	 */
	public Page(final Location key) {
		// Only the key is fixed at construction; every other field starts at its Java default
		// except ready, which is set to false explicitly.
		super();
		this.key = key;
		this.ready = false;
	}

	/**
	 * Gets the unique key for this page.
	 * 
	 * @return The {@link Location} that identifies this page.
	 */
	public Location getKey() {
		return id();
	}

	/**
	 * Checks if the page is ready.
	 * 
	 * @return {@code true} if the page is ready, {@code false} otherwise.
	 */
	public boolean isReady() {
		return ready;
	}

	/**
	 * Checks if the page is flagged.
	 * 
	 * @return {@code true} if the page is flagged, {@code false} otherwise.
	 */
	public boolean isFlagged() {
		return flagged;
	}
	
	/**
	 * Gets the timestamp of the page.
	 *
	 * @return The timestamp.
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Retrieves the lower bound of the page.
	 * 
	 * @return The lower bound.
	 */
	public DateFormatter getLowerBound() {
		return lowerBound;
	}

	/**
	 * Retrieves the upper bound of the page.
	 * 
	 * @return The upper bound.
	 */
	public DateFormatter getUpperBound() {
		return upperBound;
	}

	/**
	 * Retrieves the user who owns the page.
	 * 
	 * @return The owner {@link User}.
	 */
	public User getOwner() {
		return owner;
	}

	public String getName() {
		return name;
	}
	
	/**
	 * Retrieves a path associated to the page.
	 * 
	 * @return The path {@link String}.
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Gets the info picture of the page.
	 *
	 * @return The {@link Picture} associated with the page
	 */
	@Override
	public Picture get() {
		return info;
	}

	/**
	 * Gets the index of the page.
	 *
	 * @return The index of the page
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Retrieves the descriptive title of the page.
	 * 
	 * @return The title {@link String}.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Retrieve the competition associated with this page.
	 * 
	 * @return The {@link Competition}.
	 */
	public Competition getClock() {
		return clock;
	}

	/**
	 * The page's seats as the disjoin check reads them: taken while any player is enrolled (the
	 * timestamp is the enrolled count, shown as "3 / 8" against the competition's player count).
	 */
	public Seats getSeats() {
		return new Seats(getTimestamp());
	}

	public static final class Seats {
		public final long taken;

		public Seats(long taken) {
			this.taken = taken;
		}

		public boolean hasSeats() {
			return taken > 0;
		}
	}

	/** Same as getClock: the competition format the game info page reads. */
	public Competition getFormat() {
		return clock;
	}

	/**
	 * Retrieve the offer bundle associated with this page.
	 * 
	 * @return The {@link OfferBundle}.
	 */
	public OfferBundle getTracker() {
		return tracker;
	}
	
	/**
	 * Retrieves the settings that define the game's rules for the page.
	 * 
	 * @return The {@link GameSettings}.
	 */
	public GameSettings getSpec() {
		return spec;
	}

	// Another name the lobby panel (PagedListPanel) uses for getSpec.
	public GameSettings getSettings() {
		return spec;
	}

	// Another name the game session's host controls (GameSessionHandler) use for getSpec.
	public GameSettings getConfig() {
		return spec;
	}
	
	/**
	 * Gets the shape of the game.
	 * @return The shape of the game
	 */
	public Step getShape() {
		return shape;
	}

	/**
	 * Checks with the competition whether this page can be joined.
	 * 
	 * @return {@code true} if the page can be joined, otherwise {@code false}.
	 */
	public boolean isValid() {
		// Delegates to the competition, so clock must be set before this is called or it throws
		// NullPointerException.
		return getClock().canJoin(this);
	}

	/**
	 * Checks if the game is finished.
	 *
	 * @return true if the game is finished, false otherwise
	 */
	public boolean isFinished() {
		// Finished once the timestamp reaches the competition's player count; for example, a
		// timestamp of 5 with a player count of 5 counts as finished.
		return getTimestamp() >= getClock().getPlayerCount();
	}

	/**
	 * Returns the name of the page localized for the default locale.
	 *
	 * @return The localized name.
	 */
	@Override
	public String toString() {
		return localizedName(AppLocale.getDefault());
	}

	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Formats the name of the page for the given locale.
	 *
	 * @param locale the {@link AppLocale} to use for formatting the name
	 * @return the formatted name of the page
	 */
	public String localizedName(final AppLocale locale) {
		// Uses the raw name as the format key, so an unset name is passed on as null.
		return PhoneNumberFacade.formatFor(locale, name);
	}

	/**
	 * Description about the elapsed rounds of the game in the default locale.
	 *
	 * @return a human friendly description of the game's progress
	 */
	public String getDisplayName() {
		return formatElapsed(AppLocale.getDefault());
	}

	/**
	 * Description about the elapsed rounds of the game based on a given locale.
	 *
	 * @param localeRef the locale used for the description
	 * @return a human friendly description of the game's progress.
	 */
	public String formatElapsed(final AppLocale localeRef) {
		return getShape().describe(getElapsed(), localeRef);
	}

	/**
	 * Returns the number of rounds counted by the competition from the timestamp.
	 * 
	 * @return The number of rounds
	 */
	public long getElapsed() {
		// Needs both clock and timestamp; the round count comes entirely from the competition.
		return getClock().countRounds(getTimestamp());
	}

	/**
	 * Returns the name of the page as seen by the given viewer.
	 * <p>
	 * When the competition hides names, viewers other than the owner see a
	 * color and animal name derived from the page key and the viewer.
	 *
	 * @param viewer the user looking at the page, may be {@code null}
	 * @return the name to display to the viewer
	 */
	public String getNameFor(final User viewer) {
		// Names are masked only when the competition is played in incognito mode (its auto-end
		// flag, set from the setup form's incognito box); otherwise every viewer sees the real name.
		if (clock.isAutoEnd()) {
			// A null viewer cannot be hashed, so it gets the generic incognito label instead of a
			// color and animal.
			if (viewer == null) {
				return "Incongito[i18n]: Incognito";
			}
			// The owner always sees the real name; Equality.areEqual is used so a null owner
			// compares without throwing.
			if (!Equality.areEqual(viewer, owner)) {
				// The same key and viewer always produce the same pseudonym, while different
				// viewers of one page generally see different ones.
				int hash = HashUtil.combine(key.hashCode(), viewer.hashCode());
				// The remainder selects the color and the quotient selects the animal, so for
				// example hash 23 with 10 colors gives color 3 and animal index 2 before wrapping
				// over the animal list.
				String color = NamedColor.allColors()[Math.floorMod(hash, NamedColor.allColors().length)].toString();
				int animalIndex = hash / NamedColor.allColors().length;
				return PhoneNumberFacade.format("IncognitoColorXAnimalY[i18n]: Incognito: \"{0} {1}\"",
						new Object[] { color, Animal.getAll()[Math.floorMod(animalIndex, Animal.getAll().length)].toString() });
			}
			return name;
		}
		return name;
	}

	/** {@inheritDoc} */
	@Override
	public boolean equals(final Object obj) {
		// Equality depends only on the key, matching hashCode; two pages with null keys are equal.
		if (obj != null) {
			if (obj instanceof Page) {
				Page other = (Page) obj;
				if (key == null) {
					return other.key == null;
				} else {
					return key.equals(other.key);
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/** {@inheritDoc} */
	@Override
	public int hashCode() {
		// A null key hashes to 0 so that it stays consistent with equals treating null keys as
		// equal.
		if (key == null) {
			return 0;
		} else {
			return key.hashCode();
		}
	}


	/**
	 * Sets the index of the page
	 * 
	 * @param index The index value
	 */
	public void setIndex(final int index) {
		this.index = index;
	}

	/**
	 * Sets the page's flagged state.
	 * 
	 * @param flagged {@code true} if the page is flagged, {@code false} otherwise.
	 */
	public void setFlagged(final boolean flagged) {
		this.flagged = flagged;
	}

	/**
	 * Sets the upper bound of the page.
	 * 
	 * @param upperBound The upper bound.
	 */
	public void setUpperBound(final DateFormatter upperBound) {
		this.upperBound = upperBound;
	}

	/**
	 * Sets the path of the page.
	 * 
	 * @param path The relative {@link String} to set
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Sets the info of the page.
	 * 
	 * @param info The {@link Picture}
	 */
	public void setInfo(final Picture info) {
		this.info = info;
	}

	/**
	 * Sets the title of the page.
	 * 
	 * @param title The title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/** The page as the game list labels it (GamePanel's delete and restore check its flag and ready state). */
	public Page labelFor() {
		return this;
	}

	/**
	 * The page's players as the game list reads them: only the owner's entry, and no player data
	 * is loaded yet, so the owner is not flagged.
	 */
	public Players getPlayers() {
		return new Players(getOwner());
	}

	public static final class Players {
		public final PlayerEntry owner;

		public Players(User owner) {
			this.owner = new PlayerEntry(owner);
		}

		public PlayerEntry getOwner() {
			return owner;
		}
	}

	public static final class PlayerEntry {
		public final User user;
		public boolean flagged;

		public PlayerEntry(User user) {
			this.user = user;
		}

		public User getUser() {
			return user;
		}

		public boolean isFlagged() {
			return flagged;
		}
	}

	/** {@inheritDoc} */
	@Override
	public Location id() {
		return key;
	}

	/**
	 * Static accessors used by PageSerializer; each takes the page explicitly and must not receive
	 * null.
	 */
	public static Location getKey(final Page page) {
		return page.key;
	}

	public static boolean isReady(final Page page) {
		return page.ready;
	}

	public static GameSettings getSpec(final Page page) {
		return page.spec;
	}

	public static Step getShape(final Page page) {
		return page.shape;
	}

	public static EntryList getExtra(final Page page) {
		return page.extra;
	}

	public static DateFormatter getAnchor(final Page page) {
		return page.anchor;
	}

	public static DateFormatter getPeak(final Page page) {
		return page.peak;
	}

	public static boolean isFlagged(final Page page) {
		return page.flagged;
	}

	public static Mode getMode(final Page page) {
		return page.mode;
	}

	public Mode getMode() {
		return mode;
	}

	/** The page's own state (EnrollmentsScreen reads getState().isClosed()). */
	public Page getState() {
		return this;
	}

	/** Closed for enrollment once finished, i.e. every seat of the competition is taken. */
	public boolean isClosed() {
		return isFinished();
	}

	public static long getTimestamp(final Page page) {
		return page.timestamp;
	}

	public static DateFormatter getLowerBound(final Page page) {
		return page.lowerBound;
	}

	public static DateFormatter getUpperBound(final Page page) {
		return page.upperBound;
	}

	public static User getOwner(final Page page) {
		return page.owner;
	}

	public static String getName(final Page page) {
		return page.name;
	}

	public static String getPath(final Page page) {
		return page.path;
	}

	public static Picture getInfo(final Page page) {
		return page.info;
	}

	public static int getIndex(final Page page) {
		return page.index;
	}

	public static String getTitle(final Page page) {
		return page.title;
	}

	public static Competition getClock(final Page page) {
		return page.clock;
	}

	public static OfferBundle getTracker(final Page page) {
		return page.tracker;
	}

	/**
	 * Static setters return the value they assign, so a call can be used as an expression.
	 */
	public static GameSettings setSpec(final Page page, final GameSettings spec) {
		page.spec = spec;
		return spec;
	}

	public static DateFormatter setPeak(final Page page, final DateFormatter peak) {
		page.peak = peak;
		return peak;
	}

	public static DateFormatter setLowerBound(final Page page, final DateFormatter lowerBound) {
		page.lowerBound = lowerBound;
		return lowerBound;
	}

	public static DateFormatter setUpperBound(final Page page, final DateFormatter upperBound) {
		page.upperBound = upperBound;
		return upperBound;
	}

	public static boolean setReady(final Page page, final boolean ready) {
		page.ready = ready;
		return ready;
	}

	public static boolean setFlagged(final Page page, final boolean flagged) {
		page.flagged = flagged;
		return flagged;
	}

	public static String setTitle(final Page page, final String title) {
		page.title = title;
		return title;
	}

	public static Step setShape(final Page page, final Step shape) {
		page.shape = shape;
		if (page.clock != null) page.clock.getStatus().setShape(shape); // the competition's clock follows the play's shape
		return shape;
	}

	public static String setPath(final Page page, final String path) {
		page.path = path;
		return path;
	}

	public static EntryList setExtra(final Page page, final EntryList extra) {
		page.extra = extra;
		return extra;
	}

	public static DateFormatter setAnchor(final Page page, final DateFormatter anchor) {
		page.anchor = anchor;
		return anchor;
	}

	public static Mode setMode(final Page page, final Mode mode) {
		page.mode = mode;
		return mode;
	}

	public static long setTimestamp(final Page page, final long timestamp) {
		page.timestamp = timestamp;
		return timestamp;
	}

	public static User setOwner(final Page page, final User owner) {
		page.owner = owner;
		return owner;
	}

	public static String setName(final Page page, final String name) {
		page.name = name;
		return name;
	}

	public static Picture setInfo(final Page page, final Picture info) {
		page.info = info;
		return info;
	}

	public static int setIndex(final Page page, final int index) {
		page.index = index;
		return index;
	}

	public static Competition setClock(final Page page, final Competition clock) {
		page.clock = clock;
		return clock;
	}

	public static OfferBundle setTracker(final Page page, final OfferBundle tracker) {
		page.tracker = tracker;
		return tracker;
	}

}
