package app.chat.stats;

import app.account.status.User;
import app.session.Session;
import java.util.HashMap;
import java.util.Map;

/**
 * Message counts of the chat channel with one user: the user's own count and the channel's total,
 * with the tracking flag and the channel's session. Nothing fills the counts yet, so they stay 0.
 */
public class ChannelStats {
    public final User user;
    public final Session session = new Session();
    public boolean tracking;
    public long ownCount;
    public long totalCount;

    public ChannelStats(User user) {
        this.user = user;
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    public long getOwnCount() {
        return ownCount;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public Session getSession() {
        return session;
    }

    /**
     * The channels by user; a user with nothing recorded gets an empty entry, as in ChatStore.
     */
    public static class Channels {
        public final Map<User, ChannelStats> channels = new HashMap<>();

        public ChannelStats get(User user) {
            ChannelStats stats = channels.get(user);
            if (stats == null) {
                stats = new ChannelStats(user);
                channels.put(user, stats);
            }
            return stats;
        }
    }
}
