package app.ui.menu;

import app.brush.shape.WorldState;
import app.ui.layouts.LayoutFactory;

/**
 * A vertical stack that releases the game when it is hidden.
 */
public class SetupDialog
extends LayoutFactory.VerticalStack {
	public final MapGenScreen owner;
	public final WorldState game;
	
	public SetupDialog(MapGenScreen owner, int margin, WorldState game) {
		super(margin);
		this.owner = owner;
		this.game = game;
	}
	@Override
	public void setSelected(boolean value) {
		super.setSelected(value);
		// Release happens only on hide. Showing the stack again does not retain the game.
		if (!value) {
			this.game.release();
		}
	}
}
