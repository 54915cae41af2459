package com.strategy.game.app.match.state.rules.players;

import app.account.status.User;

/**
 * Player availability for the lobby panel: items owned by an unavailable player are disabled.
 */
public final class PlayerStatus {

    private PlayerStatus() {
    }

    /** Nothing in the tree reports a player as unavailable yet, so every player counts as available. */
    public static boolean isAvailable(User user) {
        return true;
    }
}
