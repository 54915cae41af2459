package app.plural.rules;

import app.locale.AppLocale;

/**
 * Formats the pattern of a {n,select,...} placeholder, such as "male{He} female{She}
 * other{They}": the branch named by the value, else "other".
 */
public final class SelectRules {
    public static final SelectRules INSTANCE = new SelectRules();

    public String format(AppLocale locale, String pattern, String value) {
        String text = PluralRules.branch(pattern, value);
        if (text == null) {
            text = PluralRules.branch(pattern, PluralCategory.OTHER.getKeyword());
        }
        return text == null ? value : text;
    }
}
