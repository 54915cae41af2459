package app.login;

import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.translation.OptionsScreen;
import app.view.container.ContainerView;

/**
 * The "Exit" action of the translation status view: leaves the translation screen, putting back
 * what the root panel showed when the screen was built (the screen is built just before it is
 * shown). The user leaves by the status view's Exit or by Back: the root panel's
 * cancel, which this listener takes while the screen shows and hands back when it leaves.
 */
public class ClanCancelListener implements OptionsScreen.Listener, ContainerView.Listener {
    public final TranslationScreen.TranslationLoader owner;
    public final Widget previous = LayoutFactory.getCachedPanel().getTransition();
    public final ContainerView.Listener back = LayoutFactory.getCachedPanel().dismissListener;

    public ClanCancelListener(TranslationScreen.TranslationLoader owner) {
        this.owner = owner;
        LayoutFactory.getCachedPanel().setCallback(this);
    }

    @Override
    public void call() {
        LayoutFactory.getCachedPanel().setCallback(back);
        LayoutFactory.getCachedPanel().setActivePanel(previous);
    }

    @Override
    public void onChanged() {
        call();
    }
}
