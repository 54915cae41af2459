/*
 * A vertical stack that refreshes two labels of a setup view from the page of the view's current
 * game on every clock tick. The last values it has seen are stored on the view through its static
 * accessors, and a label is written only when those values change. When there is no game, the
 * stored values are reset to Long.MIN_VALUE, so the first page seen afterwards redraws both
 * labels.
 */
package app.cache.report;

import app.feature.capture.Clock;
import app.game.model.Page;
import app.ui.layouts.LayoutFactory;

import javax.annotation.Nonnull;

/**
 * Keeps the turn and round labels of a setup view up to date.
 */
public class TurnInfoUpdater extends LayoutFactory.VerticalStack {
    @Nonnull
    public final GameSetupPanel.SetupView presenter;

    /**
     * Creates an updater.
     *
     * @param presenter Presenter to work with.
     * @param spacing Spacing passed to the stack.
     */
    public TurnInfoUpdater(@Nonnull final GameSetupPanel.SetupView presenter, final int spacing) {
        super(spacing);
        this.presenter = presenter;
    }

    @Override
    public void tick(@Nonnull final Clock clock) {
        // The stack's own tick runs first, so child widgets are updated even when this method
        // returns early.
        super.tick(clock);
        if (GameSetupPanel.SetupView.getGame(this.presenter) != null) {
            final Page page = GameSetupPanel.SetupView.getGame(this.presenter).getPage();
            if (page != null) {
                // The players label is redrawn only when the page timestamp changes. With
                // timestamp 5, start time 20 and subtitle "fast", it reads "5 / 20 (fast)"; with a
                // null subtitle it reads "5 / 20".
                if (GameSetupPanel.SetupView.getLastGameTime(this.presenter) != page.getTimestamp()) {
                    final String settingHint = GameSetupPanel.SetupView.getDetails(this.presenter).getSubtitle().getText();
                    final String addon = settingHint == null ? "" : " (" + settingHint + ")";
                    GameSetupPanel.SetupView.setLastGameTime(this.presenter, page.getTimestamp());
                    GameSetupPanel.SetupView.getPlayersLabel(this.presenter).setText(page.getTimestamp() + " / "
                                                                            + page.getClock().getStartTime() + addon);
                }
                // The round label depends on two values, the shape value and the elapsed time; a
                // change in either one stores both and redraws the display name.
                if ((GameSetupPanel.SetupView.getCachedEntryTime(this.presenter) != page.getShape().getValue())
                        || (GameSetupPanel.SetupView.getCachedSecondTime(this.presenter) != page.getElapsed())) {
                    GameSetupPanel.SetupView.setCachedEntryTime(this.presenter, page.getShape().getValue());
                    GameSetupPanel.SetupView.setCachedSecondTime(this.presenter, page.getElapsed());
                    GameSetupPanel.SetupView.getCurrentRoundLabel(this.presenter).setText(page.getDisplayName());
                }
            }
        } else {
            // Long.MIN_VALUE works as a sentinel: any other value from the next page differs from
            // it and forces a redraw. A null page leaves the stored values as they are.
            GameSetupPanel.SetupView.setLastGameTime(this.presenter, Long.MIN_VALUE);
            GameSetupPanel.SetupView.setCachedEntryTime(this.presenter, Long.MIN_VALUE);
            GameSetupPanel.SetupView.setCachedSecondTime(this.presenter, Long.MIN_VALUE);
        }
    }
}
