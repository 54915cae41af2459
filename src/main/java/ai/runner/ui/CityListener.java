package ai.runner.ui;

import app.diplomacy.Unit;
import app.ui.layouts.LayoutFactory;

/**
 * Routes city picker events to the game screen's city and unit collections and their views.
 */
public class CityListener implements CityPicker.Listener {
	public final GameScreen game;

	public CityListener(GameScreen game1) {
		this.game = game1;
	}

	@Override
	public void onAdd(Unit unit) {
		game.getCities().addCity(unit);
		// The city panel becomes the active panel only after the city has been added.
		LayoutFactory.getCachedPanel().setActivePanel(game.getCities());
	}

	@Override
	public void onRemove(Unit unit) {
		// Removal refreshes the unit view, as onMove does, and both pass
		// the same unit list.
		game.getUnits().remove(unit);
		game.getUnitView().refresh(game.getUnits());
	}

	@Override
	public void onMove(Unit unit) {
		game.getUnits().add(unit);
		game.getUnitView().refresh(game.getUnits());
	}
}
