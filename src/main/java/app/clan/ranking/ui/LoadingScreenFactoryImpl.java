/*
 * Factory returned by LoadingScreenTypeKey; for each request it builds a LoadingScreenView in the
 * given form context.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.FormBase;

public class LoadingScreenFactoryImpl extends LoadingScreen.LoadingScreenFactory {
    public final LoadingScreenTypeKey owner;


    public LoadingScreenFactoryImpl(LoadingScreenTypeKey owner) {

        this.owner = owner;
    }

    @Override
    public LoadingScreen.LoadingScreenPresenter create(FormBase.FormContext context) {
        return new LoadingScreen.LoadingScreenView(context);
    }
}
