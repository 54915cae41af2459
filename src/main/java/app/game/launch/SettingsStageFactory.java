package app.game.launch;

import app.ui.translation.TranslationPanel;
import app.ui.widget.wrapper.WrapperHost;

/**
 * Builds the translation panel content in the given form context.
 */
public class SettingsStageFactory extends TranslationPanel.TypedComponent {
    public final ScreenPresenter owner;

    public SettingsStageFactory(ScreenPresenter owner) {
        this.owner = owner;
    }

    @Override
    public WrapperHost.ServiceContext create(WrapperHost.FormContext context) {
        return new TranslationPanel.TranslationPanelContent(context);
    }
}
