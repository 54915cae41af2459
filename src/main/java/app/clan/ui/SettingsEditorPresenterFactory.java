/*
 * Statistics screen type created by SettingsEditorFactory. create uses neither the form context
 * nor the stored factory and returns a new StatisticsBuilder on each call.
 */
package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost;

public class SettingsEditorPresenterFactory extends StatisticsScreen.StatisticsScreenType {
    public final SettingsEditorFactory factory;

    public SettingsEditorPresenterFactory(SettingsEditorFactory factory) {
        super();
        this.factory = factory;
    }

    @Override
    public StatisticsScreen.StatisticsPresenter create(WrapperHost.FormContext context) {
        return new StatisticsScreen.StatisticsBuilder();
    }
}
