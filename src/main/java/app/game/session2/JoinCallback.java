/*
 * When a table connection arrives, gathers the identities of its seated sessions and starts two
 * loads for them, memberships and profiles, under one root loader. JoinTask runs once the root
 * reports them done. Errors, this callback's own and those later reported by JoinTask, go to the
 * supplied error handler.
 */
package app.game.session2;

import app.game.session.MatchSession;
import app.id.IdList.ObjectListCopy;
import app.loader2.Loader2;
import app.loader2.Loader2.ResultHolder;
import app.loader2.Loader2.RootLoader;
import app.network.managers.CachingSource;
import app.render.task.Callback;
import app.transport.session.SessionConnection;
import app.transport.session.SessionInfo;

public final class JoinCallback extends Callback.Adapter {

    public final MatchSession sessionHost;
    public final GameSession session;
    public final Callback errorHandler;

    public JoinCallback(MatchSession helper, GameSession session, Callback errorHandler) {
        this.sessionHost = helper;
        this.session = session;
        this.errorHandler = errorHandler;
    }

    public void prepareJoin(SessionConnection table) {
        // Sized to the seat count. Empty seats and seats without an identity are skipped, so the
        // list can be shorter.
        ObjectListCopy players = new ObjectListCopy(table.getSessionCount());

        for (int i = 0; i < table.getSessionCount(); ++i) {
            SessionInfo pcs = table.getSession(i);

            if (pcs != null && pcs.getIdentity() != null) {
                players.add(pcs.getIdentity());
            }
        }

        ResultHolder info = new ResultHolder();
        ResultHolder clans = new ResultHolder();
        RootLoader root = RootLoader.createRoot();
        ((CachingSource) this.sessionHost.getWorldContext()).getSession().loadMembershipsFor(((Loader2) root).toValueFuture(info), players);
        ((CachingSource) this.sessionHost.getWorldContext()).getSession().loadProfilesFor(((Loader2) root).toValueFuture(clans), players);
        root.attachCallDone(new JoinTask(this, players, info, clans, table));
    }

    @Override
    public void onSuccess(Object result) {
        this.prepareJoin((SessionConnection) result);
    }

    @Override
    public void onError(Exception error) {
        this.errorHandler.onError(error);
    }
}
