/*
 * Option type whose createFactory returns a new SettingsEditorPresenterFactory linked back to this
 * instance.
 */
package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost;

public final class SettingsEditorFactory extends WrapperHost.OptionType {
    @Override
    public StatisticsScreen.StatisticsScreenType createFactory() {
        return new SettingsEditorPresenterFactory(this);
    }
}
