package app.login;

import font.bitmap.Justification;

/**
 * The default justifications of the translation screen's caption (TranslationScreen). DEFAULT is
 * the one ViewFactory.parseJustify gives for an empty setting.
 */
public final class Palette {

    public static final Justification DEFAULT = Justification.POPULAR;

    private Palette() {
    }
}
