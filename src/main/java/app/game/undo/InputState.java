package app.game.undo;

import app.cache.CacheBuffer;
import app.civ.Element;
import app.diplomacy.Unit;
import app.game.map.Board;
import app.game.map.Tile;
import app.diplomacy.ActorRegion;
import app.game.save.World;
import app.game.session2.GameSession2;
import app.journal.wire.Entry;
import app.plan.codec.Plan;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Input state of the current player (queued actions and the movable piece cursor).
 */
public final class InputState implements GameSession2.Provider<World, Unit, MutableWorld> {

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
	public ObjectMap<Unit, Plan> controller;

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
	public SimulationSession adapter;

	/**
	 * Input implementation.
	 */
	public MutableWorld pieceMap;

	/**
	 * Constructor.
	 *
	 * @param board          Current board state.
	 * @param previous       Previous action list.
	 * @param autoApply      Should the game be reduced to what the player can see?
	 * @param asyncTaskMode  Should asynchronous tasks be executed?
	 * @param asyncTaskQueue Asynchronous task queue.
	 */
	public InputState(World board, Entry previous, boolean autoApply, boolean asyncTaskMode, CacheBuffer asyncTaskQueue) {
		super();
		this.autoApply = autoApply;
		// Only the player of the previous action list decides whether movable piece navigation is
		// on; with no player it stays off.
		final Unit previousPlayer = previous.resolveKey(board);
		this.hasMovablePieces = previousPlayer != null ? previousPlayer.isActive() : false;
		this.adapter = new SimulationSession(board, asyncTaskMode, previous, asyncTaskQueue);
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
	public World getHost() {
		return getGame();
	}

	@Override
	public Unit getMember() {
		return getPlayer();
	}

	@Override
	public MutableWorld getPayload() {
		return pieceMap;
	}

	public World getGame() {
		return adapter.getCurrentWorld();
	}

	public Unit getPlayer() {
		return adapter.currentAction();
	}

	/**
	 * Can the piece still be moved by the player this turn? (PlayerInput.getCurrentElement and
	 * updateMovablePieceCount count the same pieces.)
	 */
	public static boolean isMovable(Element piece, Unit player) {
		// Only owned units with moves left that are not fortified count.
		return piece.hasText() && piece.hasSize() && piece.getOwnership().getOwner() != null
				&& piece.getOwnership().getOwner().equals(player)
				&& piece.getText().canMove() && !piece.getText().isFortified();
	}

	/**
	 * Update the number of movable pieces.
	 */
	public final void updateMovablePieceCount() {
		if (hasMovablePieces) {
			final World board = getGame();
			int count = 0;
			for (int index = 0; index < board.getPieceCount(); index++) {
				final Element piece = board.getPieceAt(index);
				// Keep these tests identical to those in PlayerInput.getCurrentElement.
				if (isMovable(piece, getPlayer())) {
					count++;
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
		if (!finished && !pieceMap.isValid()) {
			if (autoApply) {
				final Unit player = getPlayer();
				if (player != null) {
					final ActorRegion visible = player.getStanceValue();
					final World board = getGame();
					final Board bd2 = board.getGrid();
					int index = 0;
					// The index only moves forward when a piece is kept, because removing a piece
					// shifts the next one into the current index.
					while (index < board.getPieceCount()) {
						final Element piece = board.getPieceAt(index);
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
							final Tile square = bd2.getTile(x, y);
							// Permanent content, and content on squares the player owns, is always
							// kept; other content is cleared only when the square is not visible.
							if (square.hasStructure() && !square.getStructure().isPermanent() && !player.equals(square.getOwner())) {
								if (!visible.isVisibleAt(x, y)) {
									square.setStructure(null);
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
