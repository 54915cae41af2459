package app.game.undo;

import app.ai.control.agent.base.Agent;
import app.game.Game;
import app.game.board.Grid;
import app.game.board.Square;
import app.game.board.content.SquareContent;
import app.game.model.Player;
import app.game.model.Visibility;
import app.game.piece.Piece;
import app.game.undo.action.ActionList;
import base.game.turn.state.TurnContext;
import base.util.collection.ObjectMap;
import base.util.collection.TaskQueue;

/**
 * Input state of the current player (queued actions and the movable piece cursor).
 */
public final class InputState implements TurnContext<Game, Player, Input> {

	/**
	 * Action list size the phase index was counted for (-1 when it must be recounted).
	 */
	public int appliedCount = -1;

	/**
	 * Should the game be reduced to what the player can see?
	 */
	public boolean autoApply;

	/**
	 * Agents per player.
	 */
	public ObjectMap<Player, Agent> controller;

	/**
	 * Number of phase advancing actions in the action list.
	 */
	public int moveCount;

	/**
	 * Is movable piece navigation enabled for the player?
	 */
	public boolean hasMovablePieces;

	/**
	 * Index of the next movable piece to return.
	 */
	public int cursor;

	/**
	 * Current number of movable pieces.
	 */
	public int movablePieceCount;

	/**
	 * Were the hidden pieces and squares already removed?
	 */
	public boolean finished;

	/**
	 * Set when the queued actions were applied, cleared when a new action is scheduled.
	 */
	public boolean pending;

	/**
	 * Set when the last queued action was updated in place.
	 */
	public boolean applied;

	/**
	 * Step adapter holding the queued actions.
	 */
	public StepAdapter adapter;

	/**
	 * Input implementation.
	 */
	public Input pieceMap;

	/**
	 * Constructor.
	 *
	 * @param board          Current board state.
	 * @param previous       Previous action list.
	 * @param autoApply      Should the game be reduced to what the player can see?
	 * @param asyncTaskMode  Should asynchronous tasks be executed?
	 * @param asyncTaskQueue Asynchronous task queue.
	 */
	public InputState(Game board, ActionList previous, boolean autoApply, boolean asyncTaskMode, TaskQueue asyncTaskQueue) {
		super();
		this.autoApply = autoApply;
		// Only the player of the previous action list decides whether movable piece navigation is
		// on; with no player it stays off.
		final Player previousPlayer = previous.getPlayer(board);
		this.hasMovablePieces = previousPlayer != null ? previousPlayer.hasMovablePieces() : false;
		this.adapter = new StepAdapter(board, asyncTaskMode, previous, asyncTaskQueue);
		// The input is created before hideUnseen is called, because hideUnseen asks it for
		// hasMorePhases.
		this.pieceMap = new PlayerInput(this);
		// Starts as pending and not applied, so the first applyPre or applyEnd refuses to run
		// until an action has been scheduled.
		this.pending = true;
		this.applied = false;
		this.finished = false;
		hideUnseen();
		updateMovablePieceCount();
	}

	@Override
	public Game getGame() {
		return adapter.getGame();
	}

	@Override
	public Player getPlayer() {
		return adapter.getPlayer();
	}

	@Override
	public Input getInput() {
		return pieceMap;
	}

	/**
	 * Update the number of movable pieces.
	 */
	public final void updateMovablePieceCount() {
		if (hasMovablePieces) {
			final Game board = getGame();
			int count = 0;
			for (int index = 0; index < board.getPieceCount(); index++) {
				final Piece piece = board.getPiece(index);
				if (piece.isAlive() && piece.isPlaced()) {
					if (piece.getOwnership().isOwnedBy(getPlayer())) {
						if (!piece.getOrders().hasMoved() && !piece.getOrders().isHolding()) {
							// Keep these tests identical to those in PlayerInput.nextMovablePiece.
							if (!(piece.hasTask() && piece.getTask().isBlocking()) && !(piece.getPlacement().isPresent() && piece.getPlacement().get().isBlocked()) && !(piece.isCarried() && (piece.getCarrier().getType().isTransport() || piece.getCarrier().getType().isTransport()) && piece.getPlacement().isPresent() && piece.getPlacement().get().isTransit())) {
								count++;
							}
						}
					}
				}
			}
			movablePieceCount = count;
			// Moves the cursor back to the first piece when the count shrinks, so that it stays
			// within 0 to count-1.
			if (cursor >= movablePieceCount) {
				cursor = 0;
			}
		}
	}

	/**
	 * Remove the pieces and square contents the player cannot see (only once).
	 */
	public final void hideUnseen() {
		// Runs at most once, and only after all phases are done. Until then it does nothing and
		// leaves finished unset.
		if (!finished && !pieceMap.hasMorePhases()) {
			if (autoApply) {
				final Player player = getPlayer();
				if (player != null) {
					final Visibility visible = player.getVisibility();
					final Game board = getGame();
					final Grid bd2 = board.getGrid();
					int index = 0;
					// The index only moves forward when a piece is kept, because removing a piece
					// shifts the next one into the current index.
					while (index < board.getPieceCount()) {
						final Piece piece = board.getPiece(index);
						if (!visible.canSee(piece)) {
							board.removePiece(piece);
						} else {
							index++;
						}
					}
					final int width = bd2.getWidth();
					final int height = bd2.getHeight();
					for (int y = 0; y < height; y++) {
						for (int x = 0; x < width; x++) {
							final Square square = bd2.getSquare(x, y);
							// Permanent content, and content on squares the player owns, is always
							// kept; other content is cleared only when the square is not visible.
							if (square.hasContent() && !square.getContent().isPermanent() && !player.equals(square.getOwner())) {
								if (!visible.isSquareVisible(x, y)) {
									square.setContent((SquareContent) null);
								}
							}
						}
					}
				}
			}
			finished = true;
		}
	}
}
