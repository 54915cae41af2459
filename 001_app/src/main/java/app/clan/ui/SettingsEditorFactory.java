package app.clan.ui;

import app.ui.screen.Views;

/**
 * View type whose provider is a settings editor presenter factory bound to this type.
 */
public final class SettingsEditorFactory extends Views.Types.Type {
    @Override
    public StatisticsScreen.StatisticsScreenType createProvider() {
        return new SettingsEditorPresenterFactory(this);
    }
}
