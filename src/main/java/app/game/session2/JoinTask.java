/*
 * Completes a join after the membership and profile loads finish. It fills the session's object
 * registry with accounts by id, adding the signed-in account, and fills its saved objects with
 * each player's profile account. It then picks result filters, attaches the table, and resets the
 * session before passing the session to the handler's onSuccess. Load failures go straight to that
 * handler's onError.
 */
package app.game.session2;

import app.account.status.Account;
import app.account.status.ResultFilter;
import app.account.status.User;
import app.accessrules.AccessRules;
import app.cache.CacheMap;
import app.id.IdList;
import app.id.IdList.ObjectListCopy;
import app.loader2.Loader2.Holder;
import app.loader2.Loader2.ResultHolder;
import app.math.MathUtils;
import app.network.managers.CachingSource;
import app.render.task.Action.ThreadSafeAction;
import app.transport.session.SessionConnection;
import app.transport.session.SessionInfo;

public class JoinTask extends ThreadSafeAction {

    public final JoinCallback owner;
    public final ObjectListCopy playerList;
    public final ResultHolder infoCache;
    public final ResultHolder teamCache;
    public final SessionConnection table;

    public JoinTask(JoinCallback owner, ObjectListCopy players, ResultHolder infos, ResultHolder teams, SessionConnection table) {
        this.owner = owner;
        this.playerList = players;
        this.infoCache = infos;
        this.teamCache = teams;
        this.table = table;
    }

    @Override
    public void handleDone() {
        // Capacity is the player count, capped at 128, plus 2. For example, 10 players give 12 and
        // 500 give 130.
        GameSession.setObjectRegistry(this.owner.session, new CacheMap(MathUtils.min(128, (int) this.playerList.size()) + 2));

        for (int i = 0; (long) i < ((IdList) ((Holder) (Object) this.infoCache).value).size(); ++i) {
            Account info = (Account) ((IdList) ((Holder) (Object) this.infoCache).value).get((long) i);
            GameSession.getObjectRegistry(this.owner.session).put(info.id(), info);
        }

        // The signed-in account is added even if it was not loaded, and it replaces any loaded
        // entry with the same id.
        GameSession.getObjectRegistry(this.owner.session).put(((CachingSource) this.owner.sessionHost.getWorldContext()).getSession().getAccount().id(), ((CachingSource) this.owner.sessionHost.getWorldContext()).getSession().getAccount());
        // Capacity is a third of the player count, capped at 32, plus 2. For example, 10 players
        // give 3 + 2 = 5.
        GameSession.setSavedObjects(this.owner.session, new CacheMap(MathUtils.min(32, (int) this.playerList.size() / 3) + 2));

        for (int i = 0; (long) i < this.playerList.size(); ++i) {
            User who = (User) this.playerList.get((long) i);
            // Entry i of the profile results belongs to player i of the list; null entries are
            // skipped.
            Account info = (Account) ((IdList) ((Holder) (Object) this.teamCache).value).get((long) i);

            if (info != null) {
                GameSession.getSavedObjects(this.owner.session).put(who, info);
            }
        }

        // With an auto-ending clock, names go through caching filters sized to the registry size
        // plus 32. Otherwise both filters are the default.
        if (this.owner.sessionHost.getProvider().getPage().getClock().isAutoEnd()) {
            boolean advanced = AccessRules.canAccess(((CachingSource) this.owner.sessionHost.getWorldContext()).getSession());
            int max = GameSession.getObjectRegistry(this.owner.session).size() + 32;
            GameSession.setResultFilter(this.owner.session, new RosterFilter(this, max, advanced));
            GameSession.setSavedResultFilter(this.owner.session, new OtherPlayerFilter(this, max, advanced));
        } else {
            GameSession.setResultFilter(this.owner.session, ResultFilter.DEFAULT);
            GameSession.setSavedResultFilter(this.owner.session, ResultFilter.DEFAULT);
        }

        GameSession.setConnection(this.owner.session, this.table);
        GameSession.setActiveSession(this.owner.session, (GameSession2.Provider) null);
        GameSession.setParentSession(this.owner.session, (SessionInfo) null);
        this.owner.session.prepareEntry();
        ((GameSession2.BaseGameSession) this.owner.session).setState((GameSession2.GameState) null);
        GameSession.refreshSessionOf(this.owner.session);
        this.owner.errorHandler.onSuccess(this.owner.session);
    }

    @Override
    public void handleError(Exception error) {
        this.owner.errorHandler.onError(error);
    }
}
