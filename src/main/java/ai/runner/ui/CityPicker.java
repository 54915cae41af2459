package ai.runner.ui;

import app.ai.control.BoardHost;
import app.diplomacy.Unit;

/**
 * The game screen's city picker (GameScreen.turnPanel): it tells its listener when a city is
 * added, removed or moved; CityListener routes these to the screen's collections and views.
 */
public class CityPicker {

	/** Told of the picker's city events. */
	public interface Listener {
		void onAdd(Unit unit);

		void onRemove(Unit unit);

		void onMove(Unit unit);
	}

	public final BoardHost host;
	public final Listener listener;

	public CityPicker(BoardHost host, Listener listener) {
		this.host = host;
		this.listener = listener;
	}

	/** Called with the other turn panels when the screen tears down the turn; holds no turn state. */
	public void reset() {
	}
}
