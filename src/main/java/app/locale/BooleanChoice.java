/*
 * Models a three-state setting (unset, on or off), each state holding a label key that is
 * formatted for a locale only when shown. Booleans map to constants through fromValue, text
 * through parse, and ChoiceAdapter stores them as nullable booleans.
 */
package app.locale;

import app.loader2.AbstractSerializer;
import app.phone.util.PhoneNumberFacade;
import app.logging.Logs;

public enum BooleanChoice {

    DEF ( null, "default[i18n]: default"),
    VAL_ON ( true, "On[i18n]: On"),
    VAL_OF ( false, "Off[i18n]: Off");

    public static final AbstractSerializer<BooleanChoice> ADAPTER = new ChoiceAdapter();

    public static final BooleanChoice[] VALUES = BooleanChoice.values();
    
    public final Boolean value;
    
    public final String label;

    BooleanChoice(Boolean value, String label) {
        this.value = value;
        this.label = label;
    }

    public static BooleanChoice[] getAll() {
        return VALUES;
    }

    public Boolean getValue() {
        return this.value;
    }

    /**
     * Returns null for DEF, else "true" or "false".
     */
    public String getValueString() {
        return this.value == null ? null : String.valueOf(this.value.booleanValue());
    }

    /**
     * The label follows the default locale at call time, so the same constant can print
     * differently after setDefault.
     */
    @Override
    public String toString() {
        return this.getLabel(AppLocale.getDefault());
    }

    /**
     * Null maps to DEF, so a stored null comes back as the unset state.
     */
    public static BooleanChoice fromValue(Boolean value) {
        return value==null ? DEF : (value.booleanValue() ? VAL_ON : VAL_OF);
    }

    public static BooleanChoice parse(String code) {
        if (code == null || "".equals(code)) {
            return DEF;
        }
        // Boolean.valueOf gives true only for "true" in any letter case; any other non-empty text,
        // such as "yes", becomes VAL_OF rather than DEF.
        try {
            return fromValue(Boolean.valueOf(code));
        }
        catch (Exception e) {
            Logs.debug("Cannot parse code for choice (we return DEFAULT).", e);
            return DEF;
        }
    }
    
    public String getLabel(AppLocale locale) {
        return PhoneNumberFacade.formatFor(locale, this.label);
    }
}
