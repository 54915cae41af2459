package com.strategy.game.app.match.state.rules.modes;

/**
 * The mode of a room's game, as the lobby panel reads it (PagedListPanel: Start only in custom
 * mode, the Competition label only in a competitive one). Only the custom mode is known.
 */
public enum GameMode {
    CUSTOM;

    public boolean isCompetitive() {
        return false;
    }
}
