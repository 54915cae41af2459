package app.ui.diplomacy;

import app.ai.control.AiController;
import app.ai.control.BoardHost;
import app.diplomacy.DrawOffer;
import app.diplomacy.Unit;
import app.game.session2.GameSession2;
import app.game.session2.SessionHost;
import app.game.undo.MutableWorld;
import app.logging.Logs;
import app.ui.SelectionPresenter;
import app.ui.widget.wrapper.ForwardingView;
import app.view.container.ContainerView;

/**
 * Listener that applies cheat deal outcomes to the current world state
 * based on the active cheat stage.
 */
public class CheatDealListener implements SelectionPresenter.SelectionListener {

    /** The associated ProductItem that manages the turn panel state */
    public final ProductItem turnState;

    /** The current game session/context */
    public final BoardHost gameContext;

    /**
     * Constructs a new CheatDealListener.
     *
     * @param turnState   the ProductItem instance that owns the cheat state
     * @param gameContext the active game session
     */
    public CheatDealListener(ProductItem turnState, BoardHost gameContext) {
        this.turnState = turnState;
        this.gameContext = gameContext;
    }

    /**
     * Nothing happens unless the session is an AI controller, since turn commits need that type.
     */
    @Override
    public void onSelected(Unit unit) {
        // Only proceed if the game context is an AI controller
        if (this.gameContext instanceof AiController) {
            // Refresh the ProductItem UI state
            ProductItem.refresh(this.turnState);
            
            // Handle cheat based on the selected unit and current cheat stage
            if (unit.equals(this.gameContext.getMember())) {

                // Empty: no modifier key is held on the view the turn panel is attached to
                ContainerView table = ((ForwardingView) ProductItem.getTurnPanel(this.turnState)).getOwner();
                // A missing table counts as not empty, so the full variant is chosen.
                boolean empty = ((table != null) && table.getStateSource().getState().isEmpty());
            
                // Apply different outcomes based on the cheat stage
                if (ProductItem.getCheatStage(this.turnState) == 5) {
                    // Apply assets outcome
                    this.gameContext.getPayload().setBorder(empty ? DrawOffer.ASSETS_ZERO : DrawOffer.ASSETS_FULL);
                    this.gameContext.getPayload().apply();
                    // The log text names the outcome and is kept in step with the value applied.
                    Logs.info("Cheat Deal Applied: " + (empty ? "Cheat.ASSETS_ZERO" : "Cheat.ASSETS_FULL"));
                } 
                else if (ProductItem.getCheatStage(this.turnState) == 7) {
                    // Apply morale outcome
                    this.gameContext.getPayload().setBorder(empty ? DrawOffer.MORALE_ZERO : DrawOffer.MORALE_FULL);
                    this.gameContext.getPayload().apply();
                    Logs.info("Cheat Deal Applied: " + (empty ? "Cheat.MORALE_ZERO" : "Cheat.MORALE_FULL"));
                } 
                else if (ProductItem.getCheatStage(this.turnState) == 9) {
                    // Apply invention outcome and reset cheat stage
                    this.gameContext.getPayload().setBorder(empty ? DrawOffer.INVENT_ZERO : DrawOffer.INVENT_FULL);
                    this.gameContext.getPayload().apply();
                    Logs.info("Cheat Deal Applied: " + (empty ? "Cheat.INVENT_ZERO" : "Cheat.INVENT_FULL"));
                    // Back to 0 so later deals fall through with no outcome.
                    ProductItem.setCheatStage(this.turnState, 0);
                }
            } 
            else if (ProductItem.getCheatStage(this.turnState) == 3) {
                // Commit end of turn and reset cheat stage
                ((AiController) this.gameContext).commitTurn(unit);
                // Reset so a further pick of another unit does not commit a second turn.
                ProductItem.setCheatStage(this.turnState, 0);
            }
        }
    }
}
