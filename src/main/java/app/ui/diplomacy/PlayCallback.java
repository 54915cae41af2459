package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.audio.SoundBank;
import app.diplomacy.Unit;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;
import app.ui.dialog.RenameNationDialog;

/**
 * Callback implementation for handling nation rename events within the production panel.
 * 
 * <p>
 * This class listens for rename actions triggered from the UI and updates the 
 * game state accordingly, including playing a confirmation sound and notifying 
 * the {@link ProductItem} instance.
 * </p>
 */
public class PlayCallback implements RenameNationDialog.RenameListener {

    /** The turn state associated with this production panel. */
    public final ProductItem turnState;
    
    /** Reference to the active game session. */
    public final BoardHost gameContext;

    /**
     * Constructs a new {@link PlayCallback} instance.
     *
     * @param turnState the {@link ProductItem} associated with this panel
     * @param gameContext the current game session
     */
    public PlayCallback(ProductItem turnState, BoardHost gameContext) {
        // Both references are kept for the dialog's life; the session is cast to a game session on
        // each confirm.
        this.turnState = turnState;
        this.gameContext = gameContext;
    }

    /**
     * Invoked when the nation is renamed.
     * 
     * <p>This method updates the entity name in the game state, applies the changes, 
     * plays a confirmation sound, and notifies the panel of the rename event.</p>
     *
     * @param nation the {@link Unit} being renamed
     * @param inputText the new name provided by the user
     */
    @Override
    public void onConfirm(Unit nation, String inputText) {
        // Update the nation's name in the game world
        this.gameContext.getPayload().setEntityName(nation, inputText);
        // Apply the changes to the game state
        this.gameContext.getPayload().apply();
        // Play a confirmation sound
        SoundBank.getConfirmSound().play();        
        // Notify the production panel of the rename event
        this.turnState.onRenamed(nation);
    }

    /**
     * Does nothing.
     */
    @Override
    public void onAction() {
    }
}
