package app.login;

import app.ui.layouts.LayoutFactory;
import app.ui.translation.OptionsScreen;

/**
 * The "Exit" action of the translation status view: cancels the panel the translation screen was
 * opened on, which tells the panel's dismiss listener.
 */
public class ClanCancelListener implements OptionsScreen.Listener {
    public final TranslationScreen.TranslationLoader owner;

    public ClanCancelListener(TranslationScreen.TranslationLoader owner) {
        this.owner = owner;
    }

    @Override
    public void call() {
        LayoutFactory.getCachedPanel().onCancel();
    }
}
