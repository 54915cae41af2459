/*
 * Three vertical layers a map tile holds units on, each with a short name for lookups and a
 * description key formatted for a locale.
 */
package game.map.hex;

import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;

public enum Level {
  UNDER("Under", "BelowGroundLevel[i18n]: Below Ground Level"),
  BASE("Base", "GroundLevel[i18n]: Ground Level"),
  UPPER("Upper", "AboveGroundLevel[i18n]: Above Ground Level");

  public static final AbstractSerializer<Level> SERIALIZER = new LevelSerializer();

  public static final Level[] VALUES = values();

  public String name;
  public String descriptionKey;

  Level(final String name, final String description) {
    this.name = name;
    descriptionKey = description;
  }

  public static Level[] getValues() {
    return VALUES;
  }

  public static Level[] all() {
    return getValues();
  }

  public final String getName() {
    return name;
  }

  @Override
  public String toString() {
    // Describes the level in the default locale, so the printed text depends on the runtime
    // locale.
    return getDescription(AppLocale.getDefault());
  }

  /**
   * Matches names ignoring case and returns null when none fits; for example "upper" gives UPPER.
   */
  public static final Level fromName(final String value) {
    for (int i = 0; i < getValues().length; i++) {
      if (getValues()[i].getName().equalsIgnoreCase(value)) return getValues()[i];
    }

    return null;
  }

  public String getDescription(AppLocale locale) {
    return PhoneNumberFacade.formatFor(locale, descriptionKey);
  }
}
