package app.login;

import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.translation.OptionsScreen;

/**
 * The "Exit" action of the translation status view: leaves the translation screen, putting back
 * what the root panel showed when the screen was built (the screen is built just before it is
 * shown).
 */
public class ClanCancelListener implements OptionsScreen.Listener {
    public final TranslationScreen.TranslationLoader owner;
    public final Widget previous = LayoutFactory.getCachedPanel().getTransition();

    public ClanCancelListener(TranslationScreen.TranslationLoader owner) {
        this.owner = owner;
    }

    @Override
    public void call() {
        LayoutFactory.getCachedPanel().setActivePanel(previous);
    }
}
