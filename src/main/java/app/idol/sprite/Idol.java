/*
 * Holds an idol's profile data in public fields, keyed by its identifier. Equality and hash code
 * depend only on that identifier, and toString gives the name formatted for the default locale.
 * The idol adapter fills and stores the fields one by one.
 */
package app.idol.sprite;

import app.crypto.identity.Role;
import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.film.Sound2;
import app.format.number.BitArray;
import app.id.Identifiable;
import app.id.Level;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.phone.util.PhoneNumberFacade;
import app.version.SemanticVersion;

public final class Idol implements Identifiable<IdolId>, Role.Marker, Sound2.ResultHolder<Idol> {
    public static final AbstractSerializer<Idol> ADAPTER = new IdolAdapter();
    public SemanticVersion avatar;
    public String nickname;
    public Level profile;
    public User extra;
    public String name;
    public String slug;
    public Picture stats;
    public int level;
    public String locale;
    public Boolean visible;
    public byte[] blob;
    public BitArray badge;
    public String bio;
    public long timestamp;
    public DateFormatter primaryMeta;
    public DateFormatter secondaryMeta;
    public IdolId idolId;

    public Idol(IdolId idolId) {
        this.idolId = idolId;
    }

    @Override
    public boolean equals(Object other) {
        // Comparison uses only the identifier, matching hashCode, so idols that differ in every
        // other field still count as equal.
        if (other != null && other instanceof Idol) {
            Idol idol = (Idol) other;
            return idolId.equals(idol.idolId);
        }
        return false;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // A null identifier hashes to 0.
        IdolId idolId = this.idolId;
        return idolId == null ? 0 : idolId.hashCode();
    }

    @Override
    public String toString() {
        // Uses the application's default locale, so the text can vary with that setting.
        return getLocalizedName(AppLocale.getDefault());
    }

    @Override
    public IdolId id() {
        return idolId;
    }

    public IdolId getIdolId() {
        return idolId;
    }

    public String getSlug() {
        return slug;
    }

    /**
     * get returns the stats picture, which set replaces.
     */
    @Override
    public Picture get() {
        return stats;
    }

    public void set(Picture stats) {
        this.stats = stats;
    }

    /**
     * Formats the name for the given locale.
     * @param locale Locale to format for
     * @return Formatted name
     */
    public String getLocalizedName(AppLocale locale) {
        // Formats the stored name, not the nickname, for the given locale.
        return PhoneNumberFacade.formatFor(locale, name);
    }
}
