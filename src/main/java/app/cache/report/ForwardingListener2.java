package app.cache.report;

import app.game.model.Page;
import app.game.model.GameSession;
import app.game.session.RoomClient;

import javax.annotation.Nonnull;

/**
 * Forwards all calls made to it to the list view's handler, if there is one.
 */
public class ForwardingListener2 implements LobbyGameListView.GameListPresenterBase.GameActionListener {

    /** Target view to notify. */
    @Nonnull
    public final LobbyGameListView target;

    /**
     * Creates a listener forwarding to the given view's handler.
     *
     * @param target Target view to forward to.
     */
    public ForwardingListener2(@Nonnull final LobbyGameListView target) {
        this.target = target;
    }

    /**
     * The handler is looked up on every call, so a handler set or cleared later is picked up. With
     * no handler, the call is dropped.
     */
    @Override
    public void onSelect(@Nonnull final RoomClient room, @Nonnull final Page pf) {
        if (LobbyGameListView.getHandler(this.target) != null) {
            LobbyGameListView.getHandler(this.target).onSelect(room, pf);
        }
    }

    /**
     * Same lookup as for page selection; the session is passed on unchanged.
     */
    @Override
    public void onSelectSession(@Nonnull final RoomClient room, @Nonnull final Page pf,
                                  @Nonnull final GameSession session) {
        if (LobbyGameListView.getHandler(this.target) != null) {
            LobbyGameListView.getHandler(this.target).onSelectSession(room, pf, session);
        }
    }
}
