/*
 * Registry key for loading screen presenters; each createFactory call returns a new
 * LoadingScreenFactoryImpl tied to this key.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.FormBase;

public final class LoadingScreenTypeKey extends FormBase.Options.OptionType {
    @Override
    public LoadingScreen.LoadingScreenFactory createFactory() {
        return new LoadingScreenFactoryImpl(this);
    }
}
