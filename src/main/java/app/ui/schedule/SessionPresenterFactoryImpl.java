/*
 * Factory for the session presenter option type; unlike the player list factory, it builds the
 * presenter with the context it is given.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class SessionPresenterFactoryImpl extends SessionPresenter.SessionPresenterFactory {
    public final SessionPresenterType type;

    public SessionPresenterFactoryImpl(SessionPresenterType type) {
        super();
        this.type = type;
    }

    @Override
    public SessionPresenter.SessionPresenterBase create(FormContext context) {
        return new SessionPresenter.SessionPresenterImpl(context);
    }
}
