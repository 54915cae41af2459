/*
 * Caching filter that hides human players other than the local one, replacing their names with
 * "anon". If requireHost is set, it acts only once the session has a member. The built result
 * depends only on gender and is taken from the human player registry.
 */
package app.game.session2;

import app.account.status.CachingFilter;
import app.account.status.User;
import app.film.Sound2;
import app.game.players.AiLevel;
import app.game.players.HumanPlayer;
import app.id.Box;
import app.person.attributes.Gender;

public class OtherPlayerFilter extends CachingFilter {

    public final JoinTask session;
    public final boolean requireHost;

    public OtherPlayerFilter(JoinTask session, int max, boolean host) {
        super(max);
        this.session = session;
        this.requireHost = host;
    }

    @Override
    public Sound2 buildResult(User who, Gender g) {
        // Ignores who; two users of the same gender get the same holder.
        return HumanPlayer.HumanPlayerRegistry.getHolder(g);
    }

    @Override
    public boolean shouldFilter(User who) {
        // applies to other human players only
        return who != null && !((Box) who).equals(this.session.owner.session.getLocalPlayer().id()) && !AiLevel.isAi(who) && (!this.requireHost || this.session.owner.session.getMember() != null);
    }

    @Override
    public String replacement(User who) {
        return "anon";
    }
}
