/*
 * Lists the diplomatic stances with their colors, localized label key and behavior flags. It also
 * holds the lookup array that StanceCodec uses to decode a saved ordinal.
 */
package app.diplomacy;

import engine.core.error.InvalidStateException;
import app.phone.util.PhoneNumberFacade;
import app.loader2.Serializer;
import app.locale.AppLocale;

/** Stances define the relationship between two countries. */
public enum Stance {
    /**
     * Constant order is the saved form. StanceCodec stores each stance's ordinal, so inserting or
     * reordering constants changes what saved data decodes to, while appending keeps existing
     * ordinals.
     */
    NEUTRAL("Neutral[i18n]: Neutral", 0xffe8e8e8, 0x00000000, false, false, false, 0, true),
    ALLIANCE("Alliance[i18n]: Alliance", 0xff5fd500, 0x4000ff00, true, true, true, 3, false),
    PROTECTOR("Protector[i18n]: Protector", 0xff00acc2, 0x5000e2ff, false, true, true, 2, false),
    PROTECTORATE("Protectorate[i18n]: Protectorate", 0xff00acc2, 0x5000e2ff, true, true, true, 2, false),
    AT_PEACE("AtPeace[i18n]: At Peace", 0xff00acc2, 0x5000e2ff, false, true, true, 1, false),
    AT_WAR("AtWar[i18n]: At War", 0xffff6000, 0x00000000, false, false, false, 0, true),
    CEASE_FIRE("CeaseFire[i18n]: Ceasefire", 0xffe8e8e8, 0x00000000, false, true, false, 0, false);

    public static final Serializer<Stance> CODEC = new StanceCodec();
    /**
     * Built once. getAll and all return this shared array, not a copy, and StanceCodec indexes it
     * when decoding, so callers must not write into it.
     */
    public static final Stance[] VALUES = Stance.values();
    public final int color;
    public final int fillColor;
    public boolean sharesVision;
    public boolean atPeace;
    public final String label;
    public boolean cancelable;
    public int cancelCost;
    public boolean visible;
    
    Stance(String label, int color, int fillColor, boolean sharesVision, boolean atPeace, boolean cancelable, int cancelCost,
            boolean visible) {
        this.label = label;
        this.color = color;
        this.fillColor = fillColor;
        this.sharesVision = sharesVision;
        this.atPeace = atPeace;
        this.cancelable = cancelable;
        this.cancelCost = cancelCost;
        this.visible = visible;
    }
    
    public static Stance[] getAll() {
        return VALUES;
    }

    public static Stance[] all() {
        return getAll();
    }

    public int getColor() {
        return color;
    }
    
    /** The outline color, drawn along borders with a country of this stance. */
    public int getBorderColor() {
        return color;
    }
    
    public int getFillColor() {
        return fillColor;
    }
    
    /**
     * True only for NEUTRAL and AT_WAR.
     */
    public boolean isVisible() {
        return visible;
    }
    
    public boolean isCancelable() {
        return cancelable;
    }
    
    /**
     * Only ALLIANCE, PROTECTOR, PROTECTORATE and AT_PEACE are cancelable. Asking any other stance
     * for a cost throws, so check isCancelable first.
     */
    public int getCancelCost() {
        if (!isCancelable()) {
            throw new InvalidStateException("not cancelable!");
        }
        return cancelCost;
    }
    
    /**
     * Reads atPeace, which is true for every stance except NEUTRAL and AT_WAR.
     */
    public boolean isFriendly() {
        return atPeace;
    }
    
    /**
     * True only for ALLIANCE and PROTECTORATE.
     */
    public boolean sharesVision() {
        return sharesVision;
    }
    
    @Override
    public String toString() {
        return getLabel(AppLocale.getDefault());
    }
    
    /**
     * Formats the stored label key through PhoneNumberFacade.formatFor for the given locale.
     */
    public String getLabel(AppLocale localeNow) {
        return PhoneNumberFacade.formatFor(localeNow, label);
    }
}
