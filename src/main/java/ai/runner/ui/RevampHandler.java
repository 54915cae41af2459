package ai.runner.ui;

import app.civ.Element;
import app.civ.PieceMap;
import app.game.rules.TileRules;
import app.game.undo.MutableWorld;
import app.ui.dialog.EnhancePanel;

/**
 * Handles revamping an element from the game screen.
 */
public class RevampHandler
	implements EnhancePanel.UpgradeListener {

	/**
	 * The outer screen.
	 */
	public final GameScreen owner;


	/**
	 * Creates a new instance.
	 */
	public RevampHandler(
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
	 * Invoked when the user revamps an element.
	 *
	 * @param anElement the revamped element
	 */
	@Override
	public void onUpgrade(
			final Element anElement ) {
		owner.getGame().getPayload().discard( anElement );
		owner.getGame().getPayload().apply();
		owner.getGame().getTileRules().eventFor( anElement, PieceMap.Event.REVAMP ).play();
		owner.handleSelection( anElement.getPosition().getTile(), anElement );
	}


	}
