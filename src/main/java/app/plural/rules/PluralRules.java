package app.plural.rules;

import app.locale.AppLocale;
import app.text.digits.Language;

/**
 * Formats the pattern of a {n,plural,...} placeholder, such as "=0{none} one{# item} other{#
 * items}": an exact "=value" branch wins, then the branch of the value's category in the
 * locale's language, then "other"; '#' in the branch stands for the value.
 */
public final class PluralRules {
    public static final PluralRules INSTANCE = new PluralRules();

    public String format(AppLocale locale, String pattern, String value) {
        String text = branch(pattern, "=" + value);
        if (text == null) {
            PluralCategory category = parserFor(locale != null ? locale.getLanguage() : null).parse(value, PluralType.DEFAULT);
            text = branch(pattern, category.getKeyword());
        }
        if (text == null) {
            text = branch(pattern, PluralCategory.OTHER.getKeyword());
        }
        return text == null ? value : text.replace("#", value);
    }

    /**
     * The cardinal rule of a language; languages not listed take ExactlyOneRule.
     */
    public PluralParser parserFor(Language language) {
        if (language == null) {
            return ExactlyOneRule.INSTANCE;
        }
        switch (language) {
            case ID: case JA: case KO: case MS: case TH: case VI: case ZH: case CANTONESE:
                return AlwaysOtherRule.INSTANCE;
            case FR: case PT:
                return ZeroToOneRule.INSTANCE;
            case FA: case HI:
                return ZeroOrOneRule.INSTANCE;
            case CS: case SK:
                return OneToFourRule.INSTANCE;
            case PL:
                return OneFewModRule.INSTANCE;
            case RU: case UK: case HR: case SR:
                return SlavicCardinalRule.INSTANCE;
            case LT:
                return EastSlavicRule.INSTANCE;
            case LV:
                return OneExceptElevenRule.INSTANCE;
            case RO:
                return OneFewRangeRule.INSTANCE;
            case SL:
                return OrdinalOneTwoThreeRule.INSTANCE;
            case AR:
                return ArabicCardinalRule.INSTANCE;
            case HE:
                return OneTwoRule.INSTANCE;
            default:
                return ExactlyOneRule.INSTANCE;
        }
    }

    /**
     * The text of the branch "key{text}" in the pattern, braces inside it kept; null when the
     * pattern has no such branch.
     */
    public static String branch(String pattern, String key) {
        int i = 0;
        while (i < pattern.length()) {
            int open = pattern.indexOf('{', i);
            if (open < 0) {
                return null;
            }
            int depth = 1;
            int end = open + 1;
            while (end < pattern.length() && depth > 0) {
                char c = pattern.charAt(end++);
                if (c == '{') depth++;
                else if (c == '}') depth--;
            }
            if (pattern.substring(i, open).trim().equals(key)) {
                return pattern.substring(open + 1, end - 1);
            }
            i = end;
        }
        return null;
    }
}
