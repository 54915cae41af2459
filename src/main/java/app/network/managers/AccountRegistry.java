package app.network.managers;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners told when this session's account entries (the ban list) change (BannedIpsWindow).
 * Nothing in the tree reports a change yet, so they are only kept.
 */
public final class AccountRegistry {
    public final List<Listener> listeners = new ArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Told when the account entries change. */
    public interface Listener {
        void onChanged();
    }
}
