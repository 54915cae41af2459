/*
 * Holds a map's author, name, description, icon and terrain, checks them with validate, and
 * derives a lighter MapSummary that keeps the text fields and optional icon but stores the board
 * width and height in place of the terrain. A map starts empty and is filled in one of three ways:
 * through the instance setters, through create, or by MapCodec through the static accessors. Each
 * static accessor takes the target object as its first argument. Each static setter returns the
 * value it stores. Each of the two classes holds its serializer in a static codec field.
 */
package app.brush.shape;

import app.account.status.User;
import app.film.Picture;
import app.film.Sound2;
import app.game.save.World;
import app.glyph.error.RecoverableError;
import app.id.Count;
import app.image.ImageUtils;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.pack.digest.PackDigest;
import app.phone.util.PhoneNumberFacade;

/**
 * Map representation.
 */
public final class Map {

	/**
	 * Serializer for whole maps. MapCodec writes and reads the five fields in a fixed order
	 * through the static accessors below.
	 */
	public static final AbstractSerializer<Map> codec = new MapCodec();

	private User author;
	private String name;
	private String description;
	private Picture icon;
	private World terrain;

	@Override
	public String toString() {
		// Shows the name formatted for the default locale, so the text can differ between machines
		// that use different locales.
		return formatName(AppLocale.getDefault());
	}

	/**
	 * Validates the map.
	 *
	 * @throws RecoverableError if the map is broken.
	 */
	public void validate()
			throws RecoverableError {
		// The checks run in this order and stop at the first failure. A map missing both an author
		// and a name reports only the missing author.
		if (author == null)
			throw new RecoverableError("Map author is not set.");
		if (name == null || name.length() < 1)
			throw new RecoverableError("Map name \"" + PhoneNumberFacade.normalize(name) + "\" is too short.");
		// Accepts 1 to 128 characters inclusive. A 128-character description passes, while one of
		// 129 characters fails. A null or empty description also fails.
		if (description == null || description.length() < 1 || description.length() > 128)
			throw new RecoverableError("Map description \"" + PhoneNumberFacade.normalize(description) + "\" is too short/long (max. 128 characters).");
		// the placeholder icon is filled with a single red color (0xFF800000)
		if (icon == null || ImageUtils.isSolidColor(icon.getBitmap(), -8388608))
			throw new RecoverableError("No map icon set. Replace the currently \"red\" icon with a map icon of your own in the format 80x80.");
		// Both board sides must be at least 2, so a 2x2 board passes while 1x40 or 40x1 fails. A
		// null terrain fails before its board is read.
		if (terrain == null || terrain.getBoard().getWidth() < 2 || terrain.getBoard().getHeight() < 2)
			throw new RecoverableError("Map is too small.");
	}

	public User getAuthor() {
		return author;
	}

	public void setAuthor(final User author) {
		this.author = author;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Gets the name to show for the specified locale.
	 *
	 * @param locale the locale to test for.
	 * @return the name fitting the best for the target language.
	 */
	public String formatName(final AppLocale locale) {
		// Passes the stored name to PhoneNumberFacade.formatFor. toString calls this with the
		// default locale.
		return PhoneNumberFacade.formatFor(locale, getName());
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public Picture getIcon() {
		return icon;
	}

	public void setIcon(final Picture icon) {
		this.icon = icon;
	}

	public World getTerrain() {
		return this.terrain;
	}

	public final void setTerrain(final World terrain) {
		this.terrain = terrain;
	}

	/**
	 * Only assigns the fields through the setters and runs no checks. Nulls or a placeholder icon
	 * stay in place until validate is called.
	 */
	public static Map create(final User author, final String name, final String description, final Picture icon, final World terrain) {
		final Map map = new Map();
		map.setAuthor(author);
		map.setName(name);
		map.setDescription(description);
		map.setIcon(icon);
		map.setTerrain(terrain);
		return map;
	}

	/**
	 * Leaves every field null. MapCodec builds maps with this constructor and fills the fields
	 * afterwards.
	 */
	public Map() {
		// do nothing
	}

	// Static accessors used by the serializers.

	public static User getAuthor(final Map map) {
		return map.author;
	}

	public static String getName(final Map map) {
		return map.name;
	}

	public static String getDescription(final Map map) {
		return map.description;
	}

	public static Picture getIcon(final Map map) {
		return map.icon;
	}

	public static World getTerrain(final Map map) {
		return map.terrain;
	}

	/**
	 * Each static setter writes the private field directly and returns the argument it was given,
	 * not the field's previous value.
	 */
	public static User setAuthor(final Map map, final User author) {
		map.author = author;
		return author;
	}

	public static String setDescription(final Map map, final String description) {
		map.description = description;
		return description;
	}

	public static String setName(final Map map, final String name) {
		map.name = name;
		return name;
	}

	public static Picture setIcon(final Map map, final Picture icon) {
		map.icon = icon;
		return icon;
	}

	public static World setTerrain(final Map map, final World terrain) {
		map.terrain = terrain;
		return terrain;
	}

	/**
	 * Light copy of a map, used as a PackDigest.Ref. It keeps the author, name, description and,
	 * optionally, the icon, and replaces the terrain by its board width and height.
	 */
	public static final class MapSummary
	implements PackDigest.Ref {

		public static final AbstractSerializer<MapSummary> codec = new MapSummaryCodec();

		private User author;
		private String name;
		private String description;
		private Picture icon;

		/**
		 * Board size copied by fromMap. Both values stay 0 when the resolution flag is false, and
		 * getLabel then treats the size as unknown.
		 */
		private int width;
		private int height;

		public String getName() {
			return name;
		}

		public Picture getIcon() {
			return icon;
		}

		public void setIcon(final Sound2 icon) {
			this.icon = icon;
		}

		/**
		 * A map summary is the pack's descriptor entry, which has no number.
		 */
		public Count getValue() {
			return null;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}

		/**
		 * Gets the default color of this item.
		 *
		 * @return the default color for this item.
		 */
		public int getRevision() {
			return -65535;
		}

		public String getLabel() {
			// Uses WIDTHxHEIGHT only when both values are above 0; for example, 64 and 48 give
			// 64x48. A summary built without resolution (0 and 0) gets the normalized custom text
			// instead.
			final String cap = (getWidth() > 0 && getHeight() > 0 ? getWidth() + "x" + getHeight() : PhoneNumberFacade.normalize("custom[i18n]: custom"));
			return PhoneNumberFacade.normalize("MapSize[i18n]: Map Size") + ": " + cap;
		}

		public String getDescription() {
			return description;
		}

		public User getAuthor() {
			return author;
		}

		/**
		 * The icon flag controls the icon: when it is false, the summary has no icon. The
		 * resolution flag controls the size: when it is false, width and height are 0 and the
		 * terrain is never touched. When resolution is true, the map must have a terrain, because
		 * its board is read.
		 */
		public static MapSummary fromMap(final Map map, final boolean icon, final boolean resolution) {
			final MapSummary digest = new MapSummary();
			digest.author = map.getAuthor();
			digest.name = map.getName();
			digest.description = map.getDescription();
			digest.icon = icon ? map.getIcon() : null;
			digest.width = resolution ? map.getTerrain().getBoard().getWidth() : 0;
			digest.height = resolution ? map.getTerrain().getBoard().getHeight() : 0;
			return digest;
		}

		/**
		 * Static setters used by MapSummaryCodec. Like those of Map, each one returns the value it
		 * stored.
		 */
		public static String setDescription(final MapSummary mapSummary, final String description) {
			mapSummary.description = description;
			return description;
		}

		public static User setAuthor(final MapSummary mapSummary, final User author) {
			mapSummary.author = author;
			return author;
		}

		public static Picture setIcon(final MapSummary mapSummary, final Picture icon) {
			mapSummary.icon = icon;
			return icon;
		}

		public static int setHeight(final MapSummary mapSummary, final int height) {
			mapSummary.height = height;
			return height;
		}

		public static String setName(final MapSummary mapSummary, final String name) {
			mapSummary.name = name;
			return name;
		}

		public static int setWidth(final MapSummary mapSummary, final int width) {
			mapSummary.width = width;
			return width;
		}

		public static int getWidth(final MapSummary mapSummary) {
			return mapSummary.width;
		}

		public static int getHeight(final MapSummary mapSummary) {
			return mapSummary.height;
		}

		public static User getAuthor(final MapSummary mapSummary) {
			return mapSummary.author;
		}

		public static String getName(final MapSummary mapSummary) {
			return mapSummary.name;
		}

		public static String getDescription(final MapSummary mapSummary) {
			return mapSummary.description;
		}

		public static Picture getIcon(final MapSummary mapSummary) {
			return mapSummary.icon;
		}

		/**
		 * Leaves the fields null or 0. MapSummaryCodec constructs summaries this way and then
		 * fills them through the static setters.
		 */
		public MapSummary() {
			// nothing
		}

	}

}
