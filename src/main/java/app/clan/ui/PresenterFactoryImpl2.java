/*
 * Whenever create is called, it supplies a new TeamListPresenterImpl built with its no-argument
 * constructor, which uses Forms.DEFAULT rather than the given form context.
 */
package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class PresenterFactoryImpl2 extends TeamListPresenter.PresenterFactory {

    public final ProfileFormType factory;

    public PresenterFactoryImpl2(final ProfileFormType factory) {
        this.factory = factory;
    }

    @Override
    public TeamListPresenter.TeamListComponent create(final FormContext formWrapper) {
        return new TeamListPresenter.TeamListPresenterImpl();
    }

}
