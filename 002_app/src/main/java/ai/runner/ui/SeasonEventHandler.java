package ai.runner.ui;

import app.diplomacy.SetupSource;
import app.ui.diplomacy.EventDialog;

/**
 * Opens the view that matches the event dialog option the player picked.
 */
public class SeasonEventHandler implements EventDialog.OptionListener {

    public final GameScreen state;

    public SeasonEventHandler(GameScreen state) {
        this.state = state;
    }

    /**
     * Each branch first prepares the player view for the event, then shows the matching panel with
     * that player view. Any other event kind is ignored.
     */
    @Override
    public void onSelected(SetupSource.Holder event) {
        if (event.getRef() == SetupSource.HolderRef.TAX_SEASON) {
            GameScreen.getPlayerView(state).showTaxSeason();
            GameScreen.getChatView(state).show(GameScreen.getPlayerView(state));
        } else if (event.getRef() == SetupSource.HolderRef.NO_RESEARCH) {
            GameScreen.getPlayerView(state).showNoResearch();
            GameScreen.getMoveAnimation(state).show(GameScreen.getPlayerView(state));
        } else if ((event.getRef() == SetupSource.HolderRef.GRAND_RULER) || (event.getRef() == SetupSource.HolderRef.GRAND_RULER_VOTING)) {
            GameScreen.getPlayerView(state).showGrandRuler();
            GameScreen.getRulerView(state).show(GameScreen.getPlayerView(state));
        }
    }
}
