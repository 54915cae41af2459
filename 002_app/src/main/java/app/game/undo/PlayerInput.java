package app.game.undo;

import app.ai.control.AiRunner;
import app.ai.control.agent.base.Agent;
import app.game.Game;
import app.game.board.Square;
import app.game.model.Build;
import app.game.model.Category;
import app.game.model.MoveBuilder;
import app.game.model.Order;
import app.game.model.Player;
import app.game.model.Rate;
import app.game.model.Section;
import app.game.model.geometry.Coordinate;
import app.game.piece.MoveChain;
import app.game.piece.Piece;
import app.game.piece.attribute.Orientation;
import app.game.piece.attribute.PieceKind;
import app.game.piece.movement.Track;
import app.game.piece.movement.path.Destination;
import app.game.piece.movement.path.Position;
import app.game.undo.action.Action;
import app.game.undo.action.ActionList;
import app.game.undo.action.InfoAction;
import app.game.undo.action.command.AdvancePhaseCommand;
import app.game.undo.action.command.BuildCommand;
import app.game.undo.action.command.BuildMoveCommand;
import app.game.undo.action.command.CategoryOpenCommand;
import app.game.undo.action.command.CategorySelectCommand;
import app.game.undo.action.command.ChangeKindCommand;
import app.game.undo.action.command.ContactPlayerCommand;
import app.game.undo.action.command.DataCommand;
import app.game.undo.action.command.DisbandPieceCommand;
import app.game.undo.action.command.EndTurnCommand;
import app.game.undo.action.command.HealPieceCommand;
import app.game.undo.action.command.HoldPieceCommand;
import app.game.undo.action.command.IgnorePlayerCommand;
import app.game.undo.action.command.ItemOpenCommand;
import app.game.undo.action.command.LoadPieceCommand;
import app.game.undo.action.command.LuxuryRateCommand;
import app.game.undo.action.command.MarkCommand;
import app.game.undo.action.command.MessagePlayerCommand;
import app.game.undo.action.command.NamePieceCommand;
import app.game.undo.action.command.OfferCommand;
import app.game.undo.action.command.OpenCommand;
import app.game.undo.action.command.OrderCommand;
import app.game.undo.action.command.OrientCommand;
import app.game.undo.action.command.PanelOpenCommand;
import app.game.undo.action.command.PathMoveCommand;
import app.game.undo.action.command.PieceMoveCommand;
import app.game.undo.action.command.PlacePieceCommand;
import app.game.undo.action.command.PromoteCommand;
import app.game.undo.action.command.RenamePlayerCommand;
import app.game.undo.action.command.ResignCommand;
import app.game.undo.action.command.RowCommand;
import app.game.undo.action.command.ScienceRateCommand;
import app.game.undo.action.command.SectionOpenCommand;
import app.game.undo.action.command.SelectPieceCommand;
import app.game.undo.action.command.SkipPieceCommand;
import app.game.undo.action.command.SquareMoveCommand;
import app.game.undo.action.command.TaxRateCommand;
import app.game.undo.action.command.TrackStatusCommand;
import app.game.undo.action.command.TradeRateCommand;
import app.game.undo.action.command.TypeOpenCommand;
import app.game.undo.action.command.UnloadPieceCommand;
import app.game.undo.action.command.UpgradePieceCommand;
import app.game.undo.action.command.ViewCommand;
import app.game.undo.action.command.WagePieceCommandPlaceholderGuard;
import app.game.undo.action.command.WageRateCommand;
import app.game.undo.action.command.WaitPieceCommand;
import app.game.undo.action.command.WakePieceCommand;
import app.game.undo.phase.Phase;
import base.core.error.StateException;
import base.core.log.Log;
import base.core.task.Task;
import app.journal.wire.Command;
import base.util.collection.ObjectMap;
import base.util.result.Result;

/**
 * Implementation of Input.
 */
public class PlayerInput extends Input.Base {

	/**
	 * Game state.
	 */
	public final InputState state;

	/**
	 * State constructor.
	 *
	 * @param state Current game state.
	 */
	public PlayerInput(InputState state) {
		// Shares the state object with InputState, which creates this input and keeps it as its
		// own Input; both read and write the same counters and flags.
		this.state = state;
	}

	@Override
	public void execute(Command command) {
		state.adapter.execute(command);
		// Executing a command outside the queue can change the action list, so the cached phase
		// count is dropped and getPhaseIndex recounts on its next call.
		state.appliedCount = -1;
	}

	@Override
	public Phase getPhase(int index) {
		return state.getGame().getPhases()[index];
	}

	@Override
	public int getPhaseCount() {
		final Game board = state.getGame();
		if (board == null || board.getPhases() == null) {
			return 0;
		} else {
			return board.getPhases().length;
		}
	}

	@Override
	public boolean isLastPhase() {
		return getPhaseIndex() + 1 == state.getGame().getPhases().length;
	}

	@Override
	public void setWageRate(Rate x) {
		checkApplied();
		final ActionList actions = state.adapter.getActions();
		boolean found = false;
		// Searches from the newest action back, so only the most recent wage rate command is
		// changed in place and no second one is queued.
		for (int index = actions.size() - 1; index >= 0; index--) {
			final Action action = actions.get(index);
			if (action instanceof WageRateCommand) {
				((WageRateCommand) action).setRate(x);
				// Re-applies the changed command at once and marks the input as applied, so the
				// change shows without a new pre/end pass.
				action.apply(state.getGame());
				state.pending = true;
				state.applied = true;
				found = true;
				break;
			}
		}
		// With no earlier wage rate command a new one is queued, and only when there is a current
		// player; with no player the call does nothing.
		if (!found) {
			Player player = state.getPlayer();
			if (player != null) {
				schedule(WageRateCommand.create(state.getGame(), player, x));
			}
		}
	}

	@Override
	public boolean hasActions() {
		final ActionList actions = state.adapter.getActions();
		// Phase advances, data commands and info actions are not player actions, so a list holding
		// only those counts as having none.
		for (int index = actions.size() - 1; index >= 0; index--) {
			final Action action = actions.get(index);
			if (action instanceof AdvancePhaseCommand || action instanceof DataCommand || action instanceof InfoAction) {
				continue;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public int getMovablePieceCount() {
		if (state.hasMovablePieces) {
			return state.movablePieceCount;
		} else {
			return 0;
		}
	}

	@Override
	public boolean hasMorePhases() {
		return getPhaseIndex() < getPhaseCount();
	}

	@Override
	public void endTurn() {
		Player player = state.getPlayer();
		if (player != null) {
			schedule(EndTurnCommand.create(state.getGame(), player));
		}
	}

	@Override
	public void healPiece(Piece piece) {
		schedule(HealPieceCommand.create(state.getGame(), piece));
	}

	@Override
	public void resign() {
		Player player = state.getPlayer();
		if (player != null) {
			schedule(ResignCommand.create(state.getGame(), player));
		}
	}

	@Override
	public Piece nextMovablePiece() {
		// Returns null when navigation is off, when no piece is movable, or when the cursor
		// matches no piece.
		if (state.hasMovablePieces) {
			int size = getMovablePieceCount();
			if (size > 0) {
				final Game board = state.getGame();
				int n = 0;
				for (int index = 0; index < board.getPieceCount(); index++) {
					final Piece piece = board.getPiece(index);
					if (piece.isAlive() && piece.isPlaced()) {
						if (piece.getOwnership().isAssigned()) {
							if (piece.getOwnership().getOwner().equals(state.getPlayer())) {
								if (!piece.getOrders().hasMoved() && !piece.getOrders().isHolding()) {
									// These tests must stay the same as the count in
									// InputState.updateMovablePieceCount, or the cursor and the
									// modulus below would refer to different sets of pieces.
									if (!(piece.hasTask() && piece.getTask().isBlocking()) && !(piece.getPlacement().isPresent() && piece.getPlacement().get().isBlocked()) && !(piece.isCarried() && (piece.getCarrier().getType().isTransport() || piece.getCarrier().getType().isTransport()) && piece.getPlacement().isPresent() && piece.getPlacement().get().isTransit())) {
										// The cursor picks the n-th movable piece in board order
										// and then moves on by one, wrapping round: with size 3 it
										// goes 0, 1, 2, 0.
										if (n == state.cursor) {
											state.cursor = (state.cursor + 1) % size;
											return piece;
										} else {
											n++;
										}
									}
								}
							}
						}
					}
				}
				// Reached when the board has fewer movable pieces than the cached count, for
				// example after pieces moved without a recount.
				Log.warn("Cannot find next non-moved piece.");
			}
		}
		return null;
	}

	/**
	 * Check whether the previously applied action is finished.
	 */
	public final void checkApplied() {
		// Only logs a warning; the caller goes on whatever the flags say.
		if (!state.pending && !state.applied) {
			Log.warn("Previous action not applied yet.");
		}
	}

	/**
	 * Return the number of phase advancing actions in the action list, recounted whenever the list size changed.
	 *
	 * @return Current phase index.
	 */
	public final int getPhaseIndex() {
		// appliedCount holds the list size the count was made for, and -1 forces a recount. The
		// count is rebuilt only when the size differs.
		if (state.appliedCount != getActions().size()) {
			final ActionList actions = getActions();
			state.moveCount = 0;
			state.appliedCount = actions.size();
			for (int index = 0; index < actions.size(); index++) {
				if (actions.get(index) instanceof AdvancePhaseCommand) {
					state.moveCount++;
				}
			}
			return state.moveCount;
		} else {
			return state.moveCount;
		}
	}

	@Override
	public void nextPhase() {
		// The phase index is also the position in the phase array, so this call needs
		// getPhaseIndex() to be below the phase count, or the array access throws.
		schedule(AdvancePhaseCommand.create(state.getGame(), state.getGame().getPhases()[getPhaseIndex()]));
	}

	@Override
	public void setTradeRate(Rate x) {
		checkApplied();
		// Same update-in-place pattern as setWageRate, for the trade rate command.
		final ActionList actions = state.adapter.getActions();
		boolean found = false;
		for (int index = actions.size() - 1; index >= 0; index--) {
			final Action action = actions.get(index);
			if (action instanceof TradeRateCommand) {
				((TradeRateCommand) action).setRate(x);
				action.apply(state.getGame());
				state.pending = true;
				state.applied = true;
				found = true;
				break;
			}
		}
		if (!found) {
			Player player = state.getPlayer();
			if (player != null) {
				schedule(TradeRateCommand.create(state.getGame(), player, x));
			}
		}
	}

	@Override
	public void loadPiece(Piece piece) {
		schedule(LoadPieceCommand.create(state.getGame(), piece));
	}

	@Override
	public ActionList getActions() {
		return state.adapter.getActions();
	}

	@Override
	public Agent getAgent(Player player) {
		// The agent map is built lazily, only once every phase has been advanced. Until then it
		// returns null, and after that it is never rebuilt.
		if (state.controller == null && !hasMorePhases()) {
			// One agent is made for every player of the adapter's game and is keyed by that
			// player.
			state.controller = new ObjectMap<>(state.adapter.getGame().getPlayerCount());
			for (int i = 0; i < state.adapter.getGame().getPlayerCount(); i++) {
				final Player p = state.adapter.getGame().getPlayer(i);
				state.controller.put(p, AiRunner.create(p));
			}
		}
		if (state.controller != null) {
			return state.controller.get(player);
		} else {
			return null;
		}
	}

	@Override
	public void setScienceRate(Rate x) {
		checkApplied();
		// Same update-in-place pattern as setWageRate, for the science rate command.
		final ActionList actions = state.adapter.getActions();
		boolean found = false;
		for (int index = actions.size() - 1; index >= 0; index--) {
			final Action action = actions.get(index);
			if (action instanceof ScienceRateCommand) {
				((ScienceRateCommand) action).setRate(x);
				action.apply(state.getGame());
				state.pending = true;
				state.applied = true;
				found = true;
				break;
			}
		}
		if (!found) {
			Player player = state.getPlayer();
			if (player != null) {
				schedule(ScienceRateCommand.create(state.getGame(), player, x));
			}
		}
	}

	@Override
	public void unloadPiece(Piece piece) {
		schedule(UnloadPieceCommand.create(state.getGame(), piece));
	}

	@Override
	public void upgradePiece(Piece piece) {
		schedule(UpgradePieceCommand.create(state.getGame(), piece));
	}

	@Override
	public void setLuxuryRate(Rate x) {
		checkApplied();
		// Same update-in-place pattern as setWageRate, for the luxury rate command.
		final ActionList actions = state.adapter.getActions();
		boolean found = false;
		for (int index = actions.size() - 1; index >= 0; index--) {
			final Action action = actions.get(index);
			if (action instanceof LuxuryRateCommand) {
				((LuxuryRateCommand) action).setRate(x);
				action.apply(state.getGame());
				state.pending = true;
				state.applied = true;
				found = true;
				break;
			}
		}
		if (!found) {
			Player player = state.getPlayer();
			if (player != null) {
				schedule(LuxuryRateCommand.create(state.getGame(), player, x));
			}
		}
	}

	@Override
	public void wakePiece(Piece piece) {
		schedule(WakePieceCommand.create(state.getGame(), piece));
	}

	@Override
	public void sendData(byte[] data) {
		schedule(DataCommand.create(state.getGame(), state.getPlayer(), data));
	}

	@Override
	public void setTaxRate(Rate x) {
		checkApplied();
		// Same update-in-place pattern as setWageRate, for the tax rate command.
		final ActionList actions = state.adapter.getActions();
		boolean found = false;
		for (int index = actions.size() - 1; index >= 0; index--) {
			final Action action = actions.get(index);
			if (action instanceof TaxRateCommand) {
				((TaxRateCommand) action).setRate(x);
				action.apply(state.getGame());
				state.pending = true;
				state.applied = true;
				found = true;
				break;
			}
		}
		if (!found) {
			Player player = state.getPlayer();
			if (player != null) {
				schedule(TaxRateCommand.create(state.getGame(), player, x));
			}
		}
	}

	@Override
	public void disbandPiece(Piece piece) {
		schedule(DisbandPieceCommand.create(state.getGame(), piece));
	}

	@Override
	public void holdPiece(Piece piece) {
		schedule(HoldPieceCommand.create(state.getGame(), piece));
	}

	@Override
	public boolean applyEnd() {
		try {
			// When the last step was an in-place update, the game already reflects it, so the end
			// pass is skipped and only the flags are reset.
			if (!state.applied) {
				// pending without applied means the end pass already ran for this queue, so
				// running it twice is refused.
				if (state.pending) {
					throw new StateException("Input already applied (II).");
				}
				// The order matters: end the step, then hide what cannot be seen, then recount
				// movable pieces on the reduced board.
				state.adapter.applyEnd();
				state.hideUnseen();
				state.updateMovablePieceCount();
			}
			// Leaves the state pending and not applied, so a second applyEnd is refused until a
			// new action is scheduled.
			state.pending = true;
			state.applied = false;
			return true;
		} catch (Exception e) {
			Log.error("Error during Input.applyEnd(...).", e);
			return false;
		}
	}

	@Override
	public void setPanelOpen(boolean open) {
		checkApplied();
		// Same update-in-place pattern as setWageRate, for the panel open command.
		final ActionList actions = getActions();
		boolean found = false;
		for (int index = actions.size() - 1; index >= 0; index--) {
			final Action action = actions.get(index);
			if (action instanceof PanelOpenCommand) {
				((PanelOpenCommand) action).setOpen(open);
				action.apply(state.getGame());
				state.pending = true;
				state.applied = true;
				found = true;
				break;
			}
		}
		if (!found) {
			Player player = state.getPlayer();
			if (player != null) {
				schedule(PanelOpenCommand.create(state.getGame(), player, open));
			}
		}
	}

	@Override
	public void waitPiece(Piece piece) {
		schedule(WaitPieceCommand.create(state.getGame(), piece));
	}

	@Override
	public void contactPlayer(Player player) {
		schedule(ContactPlayerCommand.create(state.getGame(), state.getPlayer(), player));
	}

	@Override
	public void setRow(int row) {
		checkApplied();
		// Same update-in-place pattern as setWageRate, for the row command.
		final ActionList actions = state.adapter.getActions();
		boolean found = false;
		for (int index = actions.size() - 1; index >= 0; index--) {
			final Action action = actions.get(index);
			if (action instanceof RowCommand) {
				((RowCommand) action).setRow(row);
				action.apply(state.getGame());
				state.pending = true;
				state.applied = true;
				found = true;
				break;
			}
		}
		if (!found) {
			Player player = state.getPlayer();
			if (player != null) {
				schedule(RowCommand.create(state.getGame(), player, row));
			}
		}
	}

	@Override
	public void promotePiece(Piece piece, PieceKind kind) {
		schedule(PromoteCommand.create(state.getGame(), piece, kind));
	}

	@Override
	public void skipPiece(Piece piece) {
		schedule(SkipPieceCommand.create(state.getGame(), piece));
	}

	@Override
	public void renamePlayer(Player tag, String name) {
		schedule(RenamePlayerCommand.create(state.getGame(), state.getPlayer(), tag, name));
	}

	@Override
	public void ignorePlayer(Player tag) {
		schedule(IgnorePlayerCommand.create(state.getGame(), state.getPlayer(), tag));
	}

	@Override
	public void setMark(Coordinate x, int y) {
		schedule(MarkCommand.create(state.getGame(), state.getPlayer(), x, y));
	}

	@Override
	public void build(Build build) {
		Player player = state.getPlayer();
		if (player != null) {
			schedule(BuildCommand.create(state.getGame(), player, build));
		}
	}

	@Override
	public void messagePlayer(Player tag, String name) {
		Player current = state.getPlayer();
		if (current != null) {
			schedule(MessagePlayerCommand.create(state.getGame(), current, tag, name));
		}
	}

	@Override
	public void buildMove(MoveBuilder moveBuilder) {
		Player player = state.getPlayer();
		if (player != null) {
			schedule(BuildMoveCommand.create(state.getGame(), player, moveBuilder));
		}
	}

	@Override
	public Result moveFromSquare(Square start, MoveChain chain, String notation) {
		// The command is queued first, and its result is read after that, so the caller gets the
		// result object of the queued command.
		final SquareMoveCommand command = SquareMoveCommand.create(state.getGame(), start, chain, notation);
		schedule(command);
		return command.getResult();
	}

	@Override
	public Result movePiece(Piece piece, MoveChain chain, String notation) {
		final PieceMoveCommand command = PieceMoveCommand.create(state.getGame(), piece, chain, notation);
		schedule(command);
		return command.getResult();
	}

	@Override
	public void placePiece(Piece piece, Position position) {
		schedule(PlacePieceCommand.create(state.getGame(), piece, position));
	}

	@Override
	public void movePieceAlong(Piece piece, Destination final_, Position mid[], Square origin, Piece cap) {
		schedule(PathMoveCommand.create(state.getGame(), piece, final_, mid, origin, cap));
	}

	@Override
	public void setTrackStatus(Piece piece, Track.State.Status status) {
		schedule(TrackStatusCommand.create(state.getGame(), piece, status));
	}

	@Override
	public void changeKind(Piece piece, PieceKind kind) {
		schedule(ChangeKindCommand.create(state.getGame(), piece, kind));
	}

	@Override
	public void orientPiece(Piece piece, Orientation o) {
		schedule(OrientCommand.create(state.getGame(), piece, o));
	}

	@Override
	public void namePiece(Piece piece, String name) {
		schedule(NamePieceCommand.create(state.getGame(), piece, name));
	}

	@Override
	public void selectPiece(Piece piece) {
		schedule(SelectPieceCommand.create(state.getGame(), piece));
	}

	@Override
	public void makeOffer(Player player, Category.Type.Kind kind, Coordinate x, int y, Coordinate rx, int ry, Build build, Build buildLong, Player ancestor, Piece piece) {
		schedule(OfferCommand.create(state.getGame(), state.getPlayer(), player, kind, x, y, rx, ry, build, buildLong, ancestor, piece));
	}

	@Override
	public void setTypeOpen(Category.Type type, boolean open) {
		schedule(TypeOpenCommand.create(state.getGame(), type, state.getPlayer(), open));
	}

	@Override
	public void setItemOpen(Section.Item status, boolean open) {
		schedule(ItemOpenCommand.create(state.getGame(), status, state.getPlayer(), open));
	}

	@Override
	public void setCategoryOpen(Category type, boolean open) {
		schedule(CategoryOpenCommand.create(state.getGame(), type, state.getPlayer(), open));
	}

	@Override
	public void selectCategory(Category type) {
		schedule(CategorySelectCommand.create(state.getGame(), type, state.getPlayer()));
	}

	@Override
	public void setSectionOpen(Section type, boolean open) {
		schedule(SectionOpenCommand.create(state.getGame(), type, state.getPlayer(), open));
	}

	@Override
	public void setView(Coordinate x, int y) {
		schedule(ViewCommand.create(state.getGame(), state.getPlayer(), x, y));
	}

	@Override
	public void placeOrder(Order.Item build) {
		schedule(OrderCommand.create(state.getGame(), state.getPlayer(), build));
	}

	@Override
	public void setOpen(boolean open) {
		schedule(OpenCommand.create(state.getGame(), state.getPlayer(), open));
	}

	/**
	 * Schedule an action.
	 *
	 * @param action Action to be scheduled.
	 */
	public final void schedule(Action action) {
		checkApplied();
		state.adapter.add(action);
		// Adding a phase advance to a valid count keeps the cache current without a rescan. Any
		// other action forces a recount, since the list may have been changed in ways that a size
		// check alone could miss.
		if (state.appliedCount != -1 && action instanceof AdvancePhaseCommand) {
			state.moveCount++;
			state.appliedCount++;
		} else {
			state.appliedCount = -1;
		}
		// A new action leaves the queue not applied and not pending, so the next applyPre or
		// applyEnd will run.
		state.pending = false;
		state.applied = false;
	}

	@Override
	public boolean applyPre() {
		try {
			// Skips the pre pass after an in-place update. When a pre or end pass already ran and
			// no new action has been scheduled since, it throws, and the error is logged and
			// returned as false.
			if (!state.applied) {
				if (state.pending) {
					throw new StateException("Input already applied (I).");
				}
				state.adapter.applyPre();
				state.updateMovablePieceCount();
			}
			return true;
		} catch (Exception e) {
			Log.error("Error during Input.applyPre(...).", e);
			return false;
		}
	}

	@Override
	public void runTask(Task run, boolean showSelectors) {
		checkApplied();
		// The task runs through the adapter, wrapped so that the input state can be reset around
		// it.
		state.adapter.run(new ResetAndRunTask(this, run), showSelectors);
	}

}
