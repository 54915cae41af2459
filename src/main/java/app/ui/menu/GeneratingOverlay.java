/*
 * Vertical stack that releases its world state when it is deselected; super.setSelected runs
 * first, and release runs on every call with false, including repeated ones.
 */
package app.ui.menu;

import app.brush.shape.WorldState;
import app.ui.layouts.LayoutFactory;

public class GeneratingOverlay extends LayoutFactory.VerticalStack {

	public final WorldState worldState;

	public final GameSetupScreen screen;

	public GeneratingOverlay(final GameSetupScreen screen, final int rows, final WorldState worldState) {
		super(rows);
		this.screen = screen;
		this.worldState = worldState;
	}

	@Override
	public void setSelected(final boolean isVisible) {
		super.setSelected(isVisible);

		if (!isVisible) {
			this.worldState.release();
		}
	}
}
