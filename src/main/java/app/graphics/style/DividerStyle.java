package app.graphics.style;

import app.ui.state.StyleHint;

/**
 * The look of a divider line (MatchmakingPage's line between the join and create rows).
 */
public enum DividerStyle implements StyleHint {
	DEFAULT
}
