package app.network.managers;

import app.account.status.User;

import java.util.HashSet;
import java.util.Set;

/**
 * The users this session marks as favorites (clan mandates sort them first). Nothing in the tree
 * marks one yet, so it starts empty.
 */
public final class Favorites {
    public final Set<User> users = new HashSet<>();

    public boolean isFavorite(User user) {
        return users.contains(user);
    }
}
