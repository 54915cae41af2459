/*
 * Caching filter that replaces a player with the text of their session in the owner connection, or
 * with "anon" when there is none. Its result is the session's time for that user. If requireHost
 * is set, it applies only once the session has a member; otherwise it applies to every user.
 */
package app.game.session2;

import app.account.status.CachingFilter;
import app.account.status.User;
import app.film.Sound2;
import app.person.attributes.Gender;
import app.transport.session.SessionInfo;

public class RosterFilter extends CachingFilter {

    public final JoinTask session;
    public final boolean requireHost;

    public RosterFilter(JoinTask session, int max, boolean host) {
        super(max);
        this.session = session;
        this.requireHost = host;
    }

    @Override
    public boolean shouldFilter(User who) {
        return !this.requireHost || this.session.owner.session.getMember() != null;
    }

    @Override
    public String replacement(User who) {
        SessionInfo pcs = this.session.owner.session.getOwner().findSession(who);
        return pcs != null ? pcs.toString() : "anon";
    }

    @Override
    public Sound2 buildResult(User who, Gender gender) {
        return this.session.owner.session.getTimeFor(who);
    }
}
