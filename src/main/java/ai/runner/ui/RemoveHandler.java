package ai.runner.ui;

import app.civ.Element;
import app.civ.PieceMap;
import app.game.rules.TileRules;
import app.game.undo.MutableWorld;
import app.ui.dialog.OutcomeDialog;

/**
 * Handles removing an element from the game screen.
 */
public class RemoveHandler
	implements OutcomeDialog.OutcomeListener {

	/**
	 * The outer screen.
	 */
	public final GameScreen owner;


	/**
	 * Creates a new instance.
	 */
	public RemoveHandler(
			final GameScreen anOwner ) {

		owner = anOwner;
	}


	/**
	 * Invoked when this action is canceled by the user.
	 */
	@Override
	public void onAction() {
		owner.onEntry();
	}


	/**
	 * Invoked when the user removes an element.
	 *
	 * @param anElement the removed element
	 */
	@Override
	public void onRemove(
			final Element anElement ) {
		owner.getGame().getPayload().clearItem( anElement );
		owner.getGame().getPayload().apply();
		owner.getGame().getTileRules().eventFor( anElement, PieceMap.Event.REMOVE ).play();
		owner.onEntry();
	}


	}
