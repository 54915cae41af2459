package app.clan.ui;

import app.ui.screen.Views;

/**
 * Holds its factory but builds a new statistics builder for every presenter request, ignoring the
 * context.
 */
public class SettingsEditorPresenterFactory extends StatisticsScreen.StatisticsScreenType {
    public final SettingsEditorFactory factory;

    public SettingsEditorPresenterFactory(SettingsEditorFactory factory) {
        super();
        this.factory = factory;
    }

    @Override
    public StatisticsScreen.StatisticsPresenter createPresenter(Views.Context context) {
        return new StatisticsScreen.StatisticsBuilder();
    }
}
