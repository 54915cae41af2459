package com.strategy.game.app.match.state.rules.modes;

import app.phone.util.PhoneNumberFacade;

/**
 * The mode of a room's game, as the lobby panel reads it (PagedListPanel: Start only in custom
 * mode, the Competition label only in a competitive one). Only the custom mode is known.
 */
public enum GameMode {
    CUSTOM("Custom[i18n]: Custom");

    /** Translation key of the mode's short name (PackMapView's mode row). */
    public final String shortLabel;

    GameMode(String shortLabel) {
        this.shortLabel = shortLabel;
    }

    public String getShortLabel() {
        return PhoneNumberFacade.normalize(shortLabel);
    }

    public boolean isCompetitive() {
        return false;
    }

    /** Whether the game's wall is the room's shared one (ReportPanel); no known mode shares it. */
    public boolean isShared() {
        return false;
    }
}
