package ai.runner.ui;

/**
 * Listener for the event notice panel that moves the main map view by the given offsets.
 */
public class ViewportListener implements EventNoticePanel.Listener {

	public final GameScreen owner;

	public ViewportListener(GameScreen owner) {
		this.owner = owner;
	}

	@Override
	public void focus(int col, int row) {
		// The offsets move the view relative to its current position, in columns and rows. They
		// are not an absolute tile.
		owner.mapView.jumpBy(col, row);
	}

}
