package app.text;

/**
 * Keys of the texts that the layouts show, written as "Key[i18n]: default text".
 */
public final class TextKeys {

    /** The line shown under a screen's content. */
    public static final String FOOTER = "Footer[i18n]: Footer";

    private TextKeys() {
    }
}
