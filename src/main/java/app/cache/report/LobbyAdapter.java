package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

import javax.annotation.Nonnull;

public class LobbyAdapter extends GameSetupPanel.TypedBase {
    /**
     * Type this factory belongs to.
     */
    @Nonnull
    public final ProfileListType handler;

    /**
     * Creates a factory of new handlers.
     *
     * @param handler Type this factory belongs to.
     */
    public LobbyAdapter(@Nonnull final ProfileListType handler) {
        // The type this factory belongs to.
        this.handler = handler;
    }

    @Override
    public ServiceContext create(@Nonnull final FormContext c) {
        createHandler(c);
        throw null;
    }

    public GameSetupPanel.SetupPresenter createHandler(@Nonnull final FormContext c) {
        new GameSetupPanel.SetupView(c);
        throw null;
    }
}
