/*
 * Holds one earned achievement: a key, level, owner, display texts, icon, color, image URL and a
 * numeric value. Fields can be reached through instance getters and setters, and also through
 * static ones that take the instance; AchievementAdapter uses the static ones to write and read
 * the fields in a fixed order. AchievementKey wraps a Uid built from a value and the type's Octet,
 * and getAchievementType turns the Uid's version back into an AchievementType by index. The
 * serializers for the class, its key and its type are created in static initializers.
 */
package app.achievements;

import app.loader2.AbstractSerializer;
import app.id.Level;
import app.id.Octet;
import app.phone.util.PhoneNumberFacade;
import app.id.Uid;
import app.locale.AppLocale;
import app.film.Picture;
import app.film.Sound2.ResultHolder;
import app.game.goal.Goals.GoalInfo;
import app.game.player.Owner;
import app.id.Identifiable;
import app.id.Labels;
import app.number.ref.ComparableHolder;

/**
 * Identity for Identifiable comes from the final key through id(), while the overridden get()
 * returns the icon rather than the achievement itself.
 */
public class Achievement implements Identifiable<Achievement.AchievementKey>, GoalInfo, ResultHolder<Achievement> {
	/**
	 * Assigned in the static block at the end of the class, so it is set once class initialization
	 * has run.
	 */
	public static final AbstractSerializer<Achievement> ADAPTER;
	public static final Labels DEFAULT_SOURCE = Labels.DEFAULT;
    /**
     * Fixed at construction; the achievement's type is not stored but derived from this key on
     * each call to getAchievementType.
     */
    public final AchievementKey key;
    public Level level;
    /**
     * Set only by the static create methods and the static setOwner, as the class has no instance
     * setter for it.
     */
    public Owner owner;
    public String name;
    public String description;
    public Picture icon;
    public int color;
    public String imageUrl;
    public long value;

    public Achievement(AchievementKey key) {
        this.key = key;
    }

    // === GETTER / SETTER =======================================================

    @Override public AchievementKey id() {
		return key;
	}

	public String getName() {
		return name;
	}

	public Level getLevel() {
		return level;
	}

	public long getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}

	@Override public Picture get() {
		return icon;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getColor() {
		return color;
	}

	/**
	 * Recomputed from the key on every call via AchievementKey.getType, so it throws if the key's
	 * Uid carries a version outside the enum's range.
	 */
	public AchievementType getAchievementType() {
		return key.getType();
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIcon(Picture icon) {
		this.icon = icon;
	}

	public void setImageUrl(String url) {
		imageUrl = url;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setValue(long value) {
		this.value = value;
	}

	// ==================================== MISC ====================================

	/**
	 * Achievement type: award, worth, quota, honor
	 */
	public static enum AchievementType {

		/**
		 * An award is an unparameterizable achievement.
		 */
		AWARD('A',"Award",1),
		/**
		 * Worth is an accumulative value.
		 */
		WORTH('W',"worth",Long.MAX_VALUE),
		/**
		 * Quota is an achievement with a predefined high value.
		 */
		QUOTA('Q',"Quota",1000000),
		HONOR('H',"Honor",Long.MAX_VALUE);

		public static final AbstractSerializer<AchievementType> ADAPTER;
		public static final AchievementType[] VALUES;
		public final char code;
		public final String label;
		/**
		 * Per-type upper value: 1 for AWARD, 1000000 for QUOTA, and Long.MAX_VALUE for WORTH and
		 * HONOR.
		 */
		public final long limit;

		static {
			// Cached once because values() builds a new array on each call; getValues and
			// AchievementTypeAdapter index this shared array by ordinal.
			ADAPTER = new AchievementTypeAdapter();
			VALUES = values();
		}

		AchievementType(char code, String label, long limit) {
			this.code = code;
			this.label = label;
			this.limit = limit;
		}

		public static AchievementType[] getValues() {
			return VALUES;
		}

		/**
		 * Maps the constant to an Octet by declaration position, e.g. AWARD to index 0 and HONOR
		 * to index 3, so reordering the constants changes the Octet given to new keys.
		 */
		public Octet toLibraryType() {
			return Octet.fromIndex(ordinal());
		}

		/**
		 * The display text is the label localized for the default locale, so it can differ between
		 * locales; name() gives the fixed constant name.
		 */
		@Override public String toString() {
			return localize(AppLocale.getDefault());
		}

		/**
		 * Passes the raw label and the locale to PhoneNumberFacade.formatFor and returns its
		 * result unchanged.
		 */
		public String localize(AppLocale locale) {
			return PhoneNumberFacade.formatFor(locale,label);
		}
	}

	/**
	 * A unique identifier for an achievement.
	 */
	public static final class AchievementKey extends ComparableHolder.ComparableHolderImpl {
		public static final AbstractSerializer<AchievementKey> ADAPTER;

		static {
			ADAPTER = new AchievementKeyAdapter();
		}

		public AchievementKey(Uid delegate) {
			super(delegate);
		}

		public static AchievementKey create(AchievementType type, long value) {
			// The value is the timestamp argument and the type's Octet is the second argument, on
			// the default node; getType later reads the type back from the Uid's version.
			return new AchievementKey(Uid.withTimestamp(value,type.toLibraryType(),Uid.defaultNode));
		}

		/**
		 * Same result as create; a second name for the same factory.
		 */
		public static AchievementKey of(AchievementType type, long value) {
			return create(type, value);
		}

		public AchievementType getType() {
			// Uses the value of the Uid's version as an index into the type array, so it expects
			// an ordinal in 0..3, as passed in by create through toLibraryType; any other value
			// throws ArrayIndexOutOfBoundsException.
			return AchievementType.getValues()[getValue().getVersion().getValue()];
		}
	}

	public static Achievement create(AchievementKey key, long value, Level level, Owner owner, String name, String description, Picture icon) {
		// Supplies the fixed color 0xffff0000 and a null image URL, then defers to the full
		// factory.
		return create(key, value, level, owner, name, description, icon,0xffff0000,null);
	}

	public static Achievement create(AchievementKey key, long value, Level level, Owner owner, String name, String description, Picture icon, int color, String imageUrl) {
		Achievement achievement = new Achievement(key);
		achievement.setLevel(level);
		// Written directly because there is no instance setter for the owner.
		achievement.owner = owner;
		achievement.setName(name);
		achievement.setDescription(description);
		achievement.setIcon(icon);
		achievement.setColor(color);
		achievement.setImageUrl(imageUrl);
		achievement.setValue(value);
		return achievement;
	}

	/**
	 * The static setters assign the field and return that same value;
	 * AchievementAdapter.readObject uses them to fill a newly built instance one field at a time.
	 */
	public static Level setLevel(Achievement instance, Level level) {
		instance.level = level;
		return level;
	}

	public static String setDescription(Achievement instance, String description) {
		instance.description = description;
		return description;
	}

	public static String setImageUrl(Achievement instance, String imageUrl) {
		instance.imageUrl = imageUrl;
		return imageUrl;
	}

	public static Owner setOwner(Achievement instance, Owner owner) {
		instance.owner = owner;
		return owner;
	}

	/**
	 * The static getters mirror the fields one to one and are what AchievementAdapter.writeObject
	 * reads from.
	 */
	public static AchievementKey getKey(Achievement instance) {
		return instance.key;
	}

	public static Level getLevel(Achievement instance) {
		return instance.level;
	}

	public static Owner getOwner(Achievement instance) {
		return instance.owner;
	}

	public static String getName(Achievement instance) {
		return instance.name;
	}

	public static String getDescription(Achievement instance) {
		return instance.description;
	}

	public static Picture getIcon(Achievement instance) {
		return instance.icon;
	}

	public static int getColor(Achievement instance) {
		return instance.color;
	}

	public static String getImageUrl(Achievement instance) {
		return instance.imageUrl;
	}

	public static long getValue(Achievement instance) {
		return instance.value;
	}

	public static String setName(Achievement instance, String name) {
		instance.name = name;
		return name;
	}

	public static int setColor(Achievement instance, int color) {
		instance.color = color;
		return color;
	}

	public static Picture setIcon(Achievement instance, Picture icon) {
		instance.icon = icon;
		return icon;
	}

	public static long setValue(Achievement instance, long value) {
		instance.value = value;
		return value;
	}

	static {
		// Runs after DEFAULT_SOURCE is initialized, because static initializers execute in textual
		// order.
		ADAPTER = new AchievementAdapter();

	}
}
