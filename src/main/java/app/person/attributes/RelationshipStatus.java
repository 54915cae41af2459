/*
 * Relationship states, each with a short code and an [i18n] label. toString and localize turn the
 * label into display text through PhoneNumberFacade.formatFor. StatusAdapter stores a state by its
 * ordinal.
 */
package app.person.attributes;

import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.phone.util.PhoneNumberFacade;

public enum RelationshipStatus {
    /**
     * Declaration order is the stored byte value (UNION_MARRIED is stored as 4), so reordering
     * these constants changes how existing stored data reads back.
     */
    ALONE("A", "alone[i18n]: alone"),
    UNION("U", "union[i18n]: union"),
    UNION_CONTACT("UC", "relationship[i18n]: relationship"),
    UNION_ENGAGED("UE", "engaged[i18n]: engaged"),
    UNION_MARRIED("UM", "married[i18n]: married"),
    OTHER("O", "other[i18n]: other");

    public static final AbstractSerializer<RelationshipStatus> ADAPTER = new StatusAdapter();
    public static final RelationshipStatus[] VALUES = RelationshipStatus.values();
    public final String code;
    public final String label;

    private RelationshipStatus(final String statusCode, final String statusLabel) {
        this.code = statusCode;
        this.label = statusLabel;
    }

    public static RelationshipStatus[] getAll() { return VALUES; }

    @Override
    public String toString() {
        // Uses whichever default locale is in effect at the moment of the call.
        return this.localize(AppLocale.getDefault());
    }

    public String localize(final AppLocale locale) {
        return PhoneNumberFacade.formatFor(locale, this.label);
    }
}
