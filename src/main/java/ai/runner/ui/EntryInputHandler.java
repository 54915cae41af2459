package ai.runner.ui;

import app.civ.Element;
import app.game.map.Tile;
import app.game.undo.MutableWorld;
import app.ui.map.MapView;
import game.map.hex.HexCoordinate;
import game.map.hex.TileKind;

/**
 * Map view listener of the game screen: a tile picked on the map goes to the screen's selection,
 * and the visible map bounds go to the nation widget.
 */
public class EntryInputHandler implements MapView.ViewListener {
	public final GameScreen owner;

	public EntryInputHandler(GameScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onSelectionChanged(Tile tile, Element element, boolean longPress) {
		// In a target phase a tap on a marked tile other than the unit's own orders the selected
		// unit there (the kind the phase gathered; quick select takes the first kind that reaches
		// the tile, in selectTargets' order). Any other tap restarts the selection; a long press
		// forces the tile panel open.
		Element unit = owner.mapView.getSelectedUnit();
		if (owner.phase != null && owner.phase.name().startsWith("ENTRY_INPUT_TARGET") && unit != null && tile != null
				&& owner.mapView.canSelect(tile.getPosition()) && !tile.getPosition().sameAs(unit.getLocation().getCoordinate())) {
			GameScreen.TurnPhase phase = owner.phase;
			owner.onEntry();
			MutableWorld input = owner.getGame().getPayload();
			if (phase == GameScreen.TurnPhase.ENTRY_INPUT_TARGET_DISTANT) {
				input.addItemWith(unit, tile.getPosition());
			} else {
				TileKind kind = phase == GameScreen.TurnPhase.ENTRY_INPUT_TARGET ? null : TileKind.valueOf(phase.name().substring("ENTRY_INPUT_TARGET_".length()));
				for (TileKind next : new TileKind[] {TileKind.ATTACK_UNIT, TileKind.NORMAL_TILE, TileKind.ATTACK_TILE}) {
					owner.targets.clear();
					unit.getMovement().fillMoves(owner.targets, owner.getGame().getPathGraph(), owner.getGame().getOwner(), next);
					if (kind == null && owner.targets.contains(tile.getPosition())) {
						kind = next;
					}
					if (kind == next) {
						break;
					}
				}
				HexCoordinate[] path = unit.getText().computePath(owner.targets, owner.getGame().getPathGraph(), owner.getGame().getOwner(), kind, tile.getPosition());
				input.addBatch(unit, kind, path, kind == TileKind.ATTACK_UNIT ? null : tile, kind == TileKind.ATTACK_UNIT ? element : null);
			}
			input.apply();
		} else {
			owner.handleSelection(tile, element, longPress);
		}
	}

	@Override
	public void onViewportChanged(float zoom, float min, float max) {
	}

	@Override
	public void onViewportBounds(float left, float top, float right, float bottom) {
		owner.nationWidget.setBorder(left, top, right, bottom);
	}

	@Override
	public void onSpeedChanged(int level) {
	}
}
