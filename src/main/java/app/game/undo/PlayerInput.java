/*
 * Turns the current player's input calls into commands recorded on the SimulationSession held by
 * the shared InputState, and answers questions about that command history. The phase index is the
 * number of IndexedRef commands in the history; it is cached in state.moveCount and tagged with
 * the list size in state.appliedCount. Several setters first look for the newest command of their
 * own type, change it and apply it again instead of recording a new one. The pending and applied
 * flags link schedule, the in-place updates, isReady and isComplete: schedule clears both, isReady
 * reverts the last recorded action and isComplete undoes it and then sets pending.
 */
package app.game.undo;

import app.ai.control.AiRunner;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.DiplomacyEvents;
import app.diplomacy.DrawOffer;
import app.diplomacy.Invention;
import app.diplomacy.LevelValue;
import app.diplomacy.Occupant;
import app.diplomacy.SetupSource;
import app.diplomacy.Unit;
import app.dispatch.node.BoolRef;
import app.journal.wire.NoOpCommand;
import app.dispatch.node.BooleanNode;
import app.dispatch.node.ByteValueNode;
import app.dispatch.node.BytesRef;
import app.dispatch.node.FlagPairNode;
import app.dispatch.node.FlaggedPairMessage;
import app.dispatch.node.IndexedNode;
import app.dispatch.node.IndexedPairAltNode;
import app.dispatch.node.IndexedPairNode;
import app.dispatch.node.IndexedRef;
import app.dispatch.node.KeyHandleNode;
import app.dispatch.node.LabeledBinaryNode;
import app.dispatch.node.LayerOp;
import app.dispatch.node.LegacyTargetOrder;
import app.dispatch.node.LevelUpNode;
import app.dispatch.node.MaskOp;
import app.dispatch.node.MixedRefNode;
import app.dispatch.node.MoveOrder;
import app.dispatch.node.MovementOrder;
import app.dispatch.node.Negotiation;
import app.dispatch.node.OptionalRefMessage;
import app.dispatch.node.PairMessage;
import app.dispatch.node.RangeMessage;
import app.dispatch.node.RefAndValueMessage;
import app.dispatch.node.RefFlag;
import app.dispatch.node.RefMessage;
import app.dispatch.node.RefOnlyMessage;
import app.dispatch.node.ReferenceNode;
import app.dispatch.node.RelationTreaty;
import app.dispatch.node.SingleOperandNode;
import app.dispatch.node.SingleRef;
import app.dispatch.node.SingleRefMessage;
import app.dispatch.node.SingleRefMessage2;
import app.dispatch.node.SingleSiteTreaty;
import app.dispatch.node.SiteAndPlanetTreaty;
import app.dispatch.node.SiteAndPlayerTreaty;
import app.dispatch.node.SiteLabelTreaty;
import app.dispatch.node.StringMessage;
import app.dispatch.node.TaggedRefAltNode;
import app.dispatch.node.TaggedRefNode;
import app.dispatch.node.ThreeRefString;
import app.dispatch.node.TileOrder;
import app.dispatch.node.TwoRef;
import app.dispatch.node.TwoRefFlag;
import app.dispatch.node.UnaryNode;
import app.dispatch.node.ValueHandleNode;
import app.estate.codec.Army;
import app.estate.codec.Estate;
import app.game.map.Tile;
import app.game.save.World;
import app.glyph.error.RuntimeWrapperException;
import app.id.Count;
import app.journal.wire.Command;
import app.journal.wire.Entry;
import app.logging.Logs;
import app.model.card.Card;
import app.model.codec.MoveUnit;
import app.net.protocol.message.Message;
import app.plan.codec.Plan;
import app.render.task.Signal;
import com.badlogic.gdx.utils.ObjectMap;
import game.map.hex.HexCoordinate;
import game.map.hex.TileKind;
import game.world.load.alter.Alter;

/**
 * Implementation of MutableWorld over the input state of the current player.
 */
public class PlayerInput extends MutableWorld.BaseMutableWorld {

	/**
	 * World state.
	 */
	public final InputState state;

	/**
	 * State constructor.
	 *
	 * @param state Current game state.
	 */
	public PlayerInput(InputState state) {
		this.state = state;
	}

	@Override
	public void applyAlteration(Alter command) {
		// The alteration goes straight to the session instead of through schedule, so the pending
		// and applied flags stay as they are.
		state.adapter.applyAlteration(command);
		// -1 never equals a list size, so the next getPhaseIndex call recounts the history.
		state.appliedCount = -1;
	}

	@Override
	public Message getEntry(int index) {
		// The index must be below count(); a larger one throws ArrayIndexOutOfBoundsException.
		return state.getGame().getPendingEvents()[index];
	}

	@Override
	public int count() {
		final World board = state.getGame();
		// With no game or no pending-event array there are no entries, so isValid then reports
		// false.
		if (board == null || board.getPendingEvents() == null) {
			return 0;
		} else {
			return board.getPendingEvents().length;
		}
	}

	@Override
	public boolean isEmpty() {
		// True when exactly one pending event has no IndexedRef yet. For example, 3 pending events
		// and 2 IndexedRef commands give 2 + 1 == 3, so true. Unlike count, this reads the event
		// array without a null check.
		return getPhaseIndex() + 1 == state.getGame().getPendingEvents().length;
	}

	@Override
	public void setFoodStat(LevelValue x) {
		// The same pattern recurs in several setters. Only the newest LayerOp is updated and
		// applied again to the game. Setting pending and applied means the next isReady and
		// isComplete revert nothing. If no LayerOp exists yet, a new one is scheduled, but only
		// when there is a current player.
		checkApplied();
		final Entry actions = state.adapter.getHistory();
		boolean found = false;
		for (int index = actions.size() - 1; index >= 0; index--) {
			final Command action = actions.get(index);
			if (action instanceof LayerOp) {
				((LayerOp) action).setTargetUnitType(x);
				action.apply(state.getGame());
				state.pending = true;
				state.applied = true;
				found = true;
				break;
			}
		}
		if (!found) {
			Unit player = state.getPlayer();
			if (player != null) {
				schedule(LayerOp.create(state.getGame(), player, x));
			}
		}
	}

	@Override
	public boolean isFull() {
		final Entry actions = state.adapter.getHistory();
		// Message advances, data commands and info actions are not player actions, so a list holding
		// only those counts as having none.
		for (int index = actions.size() - 1; index >= 0; index--) {
			final Command action = actions.get(index);
			// Only a history that holds nothing but these three command types, or is empty,
			// returns false.
			if (action instanceof IndexedRef || action instanceof BytesRef || action instanceof NoOpCommand) {
				continue;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public int getSize() {
		// When navigation is off this returns 0, so getCurrentElement finds nothing, even if
		// movablePieceCount still holds an older count.
		if (state.hasMovablePieces) {
			return state.movablePieceCount;
		} else {
			return 0;
		}
	}

	@Override
	public boolean isValid() {
		// True while at least one pending event has not yet been consumed by an IndexedRef.
		return getPhaseIndex() < count();
	}

	@Override
	public void reset() {
		Unit player = state.getPlayer();
		if (player != null) {
			// With no current player, nothing is recorded.
			schedule(RefMessage.create(state.getGame(), player));
		}
	}

	@Override
	public void addItem(Element piece) {
		schedule(ValueHandleNode.create(state.getGame(), piece));
	}

	@Override
	public void finish() {
		Unit player = state.getPlayer();
		if (player != null) {
			schedule(UnaryNode.create(state.getGame(), player));
		}
	}

	@Override
	public Element getCurrentElement() {
		if (state.hasMovablePieces) {
			// Pieces are walked in board order, counting only the movable ones. The one whose
			// position equals the cursor is returned, and the cursor moves on modulo size, so
			// repeated calls cycle through the pieces. For example, with size 3 and cursor 2, the
			// third movable piece is returned and the cursor wraps to 0.
			int size = getSize();
			if (size > 0) {
				final World board = state.getGame();
				int n = 0;
				for (int index = 0; index < board.getPieceCount(); index++) {
					final Element piece = board.getPieceAt(index);
					// This uses the same test as InputState.updateMovablePieceCount, so size and
					// this walk count the same pieces.
					if (InputState.isMovable(piece, state.getPlayer())) {
						if (n == state.cursor) {
							state.cursor = (state.cursor + 1) % size;
							return piece;
						} else {
							n++;
						}
					}
				}
				// Reached when the board now holds fewer movable pieces than size counted; null is
				// then returned.
				Logs.warn("Cannot find next non-moved piece.");
			}
		}
		return null;
	}

	/**
	 * Check whether the previously applied action is finished.
	 */
	public final void checkApplied() {
		// Both flags are false only after schedule and before isReady/isComplete or an in-place
		// update. The warning does not stop the caller.
		if (!state.pending && !state.applied) {
			Logs.warn("Previous action not applied yet.");
		}
	}

	/**
	 * Return the number of phase advancing actions in the action list, recounted whenever the list size changed.
	 *
	 * @return Current phase index.
	 */
	public final int getPhaseIndex() {
		// The count is redone only when the history size differs from the size it was counted for.
		// schedule keeps the two in step when it adds an IndexedRef, so the walk is skipped.
		if (state.appliedCount != getSnapshot().size()) {
			final Entry actions = getSnapshot();
			state.moveCount = 0;
			state.appliedCount = actions.size();
			for (int index = 0; index < actions.size(); index++) {
				if (actions.get(index) instanceof IndexedRef) {
					state.moveCount++;
				}
			}
			return state.moveCount;
		} else {
			return state.moveCount;
		}
	}

	@Override
	public void flush() {
		// Consumes the pending event at the current phase index. schedule then raises moveCount,
		// so the next flush takes the following event. It needs isValid() to be true, or the index
		// is past the end of the array.
		schedule(IndexedRef.of(state.getGame(), state.getGame().getPendingEvents()[getPhaseIndex()]));
	}

	@Override
	public void removeItem(LevelValue x) {
		checkApplied();
		final Entry actions = state.adapter.getHistory();
		boolean found = false;
		for (int index = actions.size() - 1; index >= 0; index--) {
			final Command action = actions.get(index);
			if (action instanceof ReferenceNode) {
				((ReferenceNode) action).setReference(x);
				action.apply(state.getGame());
				state.pending = true;
				state.applied = true;
				found = true;
				break;
			}
		}
		if (!found) {
			Unit player = state.getPlayer();
			if (player != null) {
				schedule(ReferenceNode.create(state.getGame(), player, x));
			}
		}
	}

	@Override
	public void clearItem(Element piece) {
		schedule(RefOnlyMessage.create(state.getGame(), piece));
	}

	@Override
	public Entry getSnapshot() {
		return state.adapter.getHistory();
	}

	@Override
	public Plan resolveEntity(Unit player) {
		// Agents are loaded only once every pending event has been consumed, with one Plan per
		// player from AiRunner.loadMind. Until then this returns null; after that the map is
		// reused.
		if (state.controller == null && !isValid()) {
			state.controller = new ObjectMap<>(state.adapter.getCurrentWorld().getPlayerCount());
			for (int i = 0; i < state.adapter.getCurrentWorld().getPlayerCount(); i++) {
				final Unit p = state.adapter.getCurrentWorld().getPlayer(i);
				state.controller.put(p, AiRunner.loadMind(p));
			}
		}
		if (state.controller != null) {
			return state.controller.get(player);
		} else {
			return null;
		}
	}

	@Override
	public void removeLegacyItem(LevelValue x) {
		// Same pattern as setFoodStat, keyed on the newest LegacyTargetOrder.
		checkApplied();
		final Entry actions = state.adapter.getHistory();
		boolean found = false;
		for (int index = actions.size() - 1; index >= 0; index--) {
			final Command action = actions.get(index);
			if (action instanceof LegacyTargetOrder) {
				((LegacyTargetOrder) action).setTarget(x);
				action.apply(state.getGame());
				state.pending = true;
				state.applied = true;
				found = true;
				break;
			}
		}
		if (!found) {
			Unit player = state.getPlayer();
			if (player != null) {
				schedule(LegacyTargetOrder.create(state.getGame(), player, x));
			}
		}
	}

	@Override
	public void discard(Element piece) {
		schedule(SingleSiteTreaty.create(state.getGame(), piece));
	}

	@Override
	public void finishItem(Element piece) {
		schedule(SingleRefMessage2.create(state.getGame(), piece));
	}

	@Override
	public void removeLegacy(LevelValue x) {
		// Same pattern as setFoodStat, keyed on the newest TaggedRefNode, whose tag is set through
		// a static method.
		checkApplied();
		final Entry actions = state.adapter.getHistory();
		boolean found = false;
		for (int index = actions.size() - 1; index >= 0; index--) {
			final Command action = actions.get(index);
			if (action instanceof TaggedRefNode) {
				TaggedRefNode.setTag((TaggedRefNode) action, x);
				action.apply(state.getGame());
				state.pending = true;
				state.applied = true;
				found = true;
				break;
			}
		}
		if (!found) {
			Unit player = state.getPlayer();
			if (player != null) {
				schedule(TaggedRefNode.create(state.getGame(), player, x));
			}
		}
	}

	@Override
	public void skipItem(Element piece) {
		schedule(TileOrder.of(state.getGame(), piece));
	}

	@Override
	public void loadBytes(byte[] data) {
		// The current player is passed even when it is null. isFull ignores BytesRef commands.
		schedule(BytesRef.of(state.getGame(), state.getPlayer(), data));
	}

	@Override
	public void addItemEnd(LevelValue x) {
		// Same pattern as setFoodStat, keyed on the newest TaggedRefAltNode.
		checkApplied();
		final Entry actions = state.adapter.getHistory();
		boolean found = false;
		for (int index = actions.size() - 1; index >= 0; index--) {
			final Command action = actions.get(index);
			if (action instanceof TaggedRefAltNode) {
				TaggedRefAltNode.setTag((TaggedRefAltNode) action, x);
				action.apply(state.getGame());
				state.pending = true;
				state.applied = true;
				found = true;
				break;
			}
		}
		if (!found) {
			Unit player = state.getPlayer();
			if (player != null) {
				schedule(TaggedRefAltNode.create(state.getGame(), player, x));
			}
		}
	}

	@Override
	public void removeElement(Element piece) {
		schedule(KeyHandleNode.create(state.getGame(), piece));
	}

	@Override
	public void fetchItem(Element piece) {
		schedule(LevelUpNode.create(state.getGame(), piece));
	}

	@Override
	public void levelUp(Element piece) {
		schedule(LevelUpNode.create(state.getGame(), piece));
	}

	@Override
	public boolean isComplete() {
		try {
			// After an in-place update nothing is undone and only the flags are reset. Otherwise,
			// pending must still be false, meaning schedule ran and no isComplete followed it.
			if (!state.applied) {
				if (state.pending) {
					throw new RuntimeWrapperException("Input already applied (II).");
				}
				// The last action is undone, then unseen content is hidden again and the movable
				// count redone. hideUnseen acts only while state.finished is false.
				state.adapter.undoLast();
				state.hideUnseen();
				state.updateMovablePieceCount();
			}
			// From here on, another isReady or isComplete before a new schedule throws and returns
			// false.
			state.pending = true;
			state.applied = false;
			return true;
		} catch (Exception e) {
			// Any failure, including the guard above, is logged and reported as false instead of
			// being thrown.
			Logs.error("Error during Input.applyEnd(...).", e);
			return false;
		}
	}

	@Override
	public void setEmployingGovernors(boolean open) {
		checkApplied();
		// getSnapshot is the same history the other in-place setters read from the adapter.
		final Entry actions = getSnapshot();
		boolean found = false;
		for (int index = actions.size() - 1; index >= 0; index--) {
			final Command action = actions.get(index);
			if (action instanceof BooleanNode) {
				((BooleanNode) action).setFlag(open);
				action.apply(state.getGame());
				state.pending = true;
				state.applied = true;
				found = true;
				break;
			}
		}
		if (!found) {
			Unit player = state.getPlayer();
			if (player != null) {
				schedule(BooleanNode.create(state.getGame(), player, open));
			}
		}
	}

	@Override
	public void processItem(Element piece) {
		schedule(SingleRef.of(state.getGame(), piece));
	}

	@Override
	public void selectEntity(Unit player) {
		// Unlike reset or finish, this passes the current player even when it is null.
		schedule(RelationTreaty.create(state.getGame(), state.getPlayer(), player));
	}

	@Override
	public void setSpeed(int row) {
		// Same pattern as setFoodStat, keyed on the newest ByteValueNode.
		checkApplied();
		final Entry actions = state.adapter.getHistory();
		boolean found = false;
		for (int index = actions.size() - 1; index >= 0; index--) {
			final Command action = actions.get(index);
			if (action instanceof ByteValueNode) {
				((ByteValueNode) action).setValue(row);
				action.apply(state.getGame());
				state.pending = true;
				state.applied = true;
				found = true;
				break;
			}
		}
		if (!found) {
			Unit player = state.getPlayer();
			if (player != null) {
				schedule(ByteValueNode.create(state.getGame(), player, row));
			}
		}
	}

	@Override
	public void addFilter(Element piece, Estate kind) {
		schedule(SiteAndPlanetTreaty.create(state.getGame(), piece, kind));
	}

	@Override
	public void handleItem(Element piece) {
		schedule(SingleRefMessage.create(state.getGame(), piece));
	}

	@Override
	public void renameEntity(Unit tag, String name) {
		schedule(SiteLabelTreaty.create(state.getGame(), state.getPlayer(), tag, name));
	}

	@Override
	public void removeEntity(Unit tag) {
		schedule(MoveOrder.of(state.getGame(), state.getPlayer(), tag));
	}

	@Override
	public void setTileAt(Card x, int y) {
		schedule(IndexedPairNode.create(state.getGame(), state.getPlayer(), x, y));
	}

	@Override
	public void setLayout(Invention build) {
		// A null current player records nothing here, unlike removeEntity or setTileAt.
		Unit player = state.getPlayer();
		if (player != null) {
			schedule(OptionalRefMessage.create(state.getGame(), player, build));
		}
	}

	@Override
	public void setEntityName(Unit tag, String name) {
		Unit current = state.getPlayer();
		if (current != null) {
			schedule(LabeledBinaryNode.create(state.getGame(), current, tag, name));
		}
	}

	@Override
	public void setBorder(DrawOffer moveBuilder) {
		Unit player = state.getPlayer();
		if (player != null) {
			schedule(RefAndValueMessage.create(state.getGame(), player, moveBuilder));
		}
	}

	@Override
	public Count makeLabel(Tile start, ElementData chain, String notation) {
		final RangeMessage command = RangeMessage.create(state.getGame(), start, chain, notation);
		// The command is recorded first, and its end offset is then returned to the caller.
		schedule(command);
		return command.getEndOffset();
	}

	@Override
	public Count makeTitleLabel(Element piece, ElementData chain, String notation) {
		final ThreeRefString command = ThreeRefString.of(state.getGame(), piece, chain, notation);
		// Works like makeLabel, returning the command's third value after recording it.
		schedule(command);
		return command.getThird();
	}

	@Override
	public void addItemWith(Element piece, HexCoordinate position) {
		schedule(IndexedNode.create(state.getGame(), piece, position));
	}

	@Override
	public void addBatch(Element piece, TileKind final_, HexCoordinate mid[], Tile origin, Element cap) {
		schedule(MovementOrder.create(state.getGame(), piece, final_, mid, origin, cap));
	}

	@Override
	public void addTimer(Element piece, MoveUnit.Stats.Power status) {
		schedule(MixedRefNode.create(state.getGame(), piece, status));
	}

	@Override
	public void removeFilter(Element piece, Estate kind) {
		schedule(SiteAndPlayerTreaty.create(state.getGame(), piece, kind));
	}

	@Override
	public void addHandler(Element piece, Army o) {
		schedule(PairMessage.create(state.getGame(), piece, o));
	}

	@Override
	public void addNamedItem(Element piece, String name) {
		schedule(StringMessage.create(state.getGame(), piece, name));
	}

	@Override
	public void dropItem(Element piece) {
		schedule(SingleOperandNode.create(state.getGame(), piece));
	}

	@Override
	public void placeBuilding(Unit player, DiplomacyEvents.Agreement.ActionType kind, Card x, int y, Card rx, int ry, Invention build, Invention buildLong, Unit ancestor, Element piece) {
		// The current player is passed as the first party, ahead of the player argument.
		schedule(Negotiation.create(state.getGame(), state.getPlayer(), player, kind, x, y, rx, ry, build, buildLong, ancestor, piece));
	}

	@Override
	public void setEnabled(DiplomacyEvents.Agreement type, boolean open) {
		schedule(FlagPairNode.create(state.getGame(), type, state.getPlayer(), open));
	}

	@Override
	public void applySetup(SetupSource status, boolean open) {
		schedule(FlaggedPairMessage.create(state.getGame(), status, state.getPlayer(), open));
	}

	@Override
	public void setPropertyFlag(DiplomacyEvents type, boolean open) {
		schedule(RefFlag.of(state.getGame(), type, state.getPlayer(), open));
	}

	@Override
	public void setProperty(DiplomacyEvents type) {
		schedule(TwoRef.of(state.getGame(), type, state.getPlayer()));
	}

	@Override
	public void setHandler(SetupSource type, boolean open) {
		schedule(TwoRefFlag.of(state.getGame(), type, state.getPlayer(), open));
	}

	@Override
	public void removeTileAt(Card x, int y) {
		schedule(IndexedPairAltNode.create(state.getGame(), state.getPlayer(), x, y));
	}

	@Override
	public void applyOccupant(Occupant.Mask build) {
		schedule(MaskOp.create(state.getGame(), state.getPlayer(), build));
	}

	@Override
	public void castVote(boolean open) {
		schedule(BoolRef.of(state.getGame(), state.getPlayer(), open));
	}

	/**
	 * Schedule an action.
	 *
	 * @param action Action to be scheduled.
	 */
	public final void schedule(Command action) {
		// Warns only; the action is still recorded.
		checkApplied();
		state.adapter.recordInput(action);
		// While the cache is valid, an IndexedRef raises both counters so they stay in step. For
		// example, appliedCount 4 and moveCount 2 become 5 and 3. Any other command clears the
		// cache and forces a recount.
		if (state.appliedCount != -1 && action instanceof IndexedRef) {
			state.moveCount++;
			state.appliedCount++;
		} else {
			state.appliedCount = -1;
		}
		// Marks a newly recorded action that has not yet been through isReady/isComplete.
		state.pending = false;
		state.applied = false;
	}

	@Override
	public boolean isReady() {
		try {
			// Reverts the last recorded action and recounts movable pieces. The flags are left
			// unchanged, so isComplete can follow.
			if (!state.applied) {
				if (state.pending) {
					throw new RuntimeWrapperException("Input already applied (I).");
				}
				state.adapter.revertLast();
				state.updateMovablePieceCount();
			}
			return true;
		} catch (Exception e) {
			Logs.error("Error during Input.applyPre(...).", e);
			return false;
		}
	}

	@Override
	public void rollback(Signal run, boolean showSelectors) {
		checkApplied();
		// The signal is wrapped in a ResetAndRunTask bound to this input before the session rolls
		// back.
		state.adapter.rollback(new ResetAndRunTask(this, run), showSelectors);
	}

}
