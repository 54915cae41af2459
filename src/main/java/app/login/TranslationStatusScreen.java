package app.login;

import app.ui.translation.OptionsScreen;

/**
 * The translation screen's status view: the options screen of the translation tool, built for the
 * loader that shows it.
 */
public class TranslationStatusScreen extends OptionsScreen {
    public final TranslationScreen.TranslationLoader owner;

    public TranslationStatusScreen(TranslationScreen.TranslationLoader owner, OptionsPresenter content, boolean mobile) {
        super(content, mobile);
        this.owner = owner;
    }
}
