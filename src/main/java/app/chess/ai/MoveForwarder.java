/*
 * Listener that relays each move to the ChessController's current move sink, read at call time,
 * and drops the move when no sink is set.
 */
package app.chess.ai;

public class MoveForwarder implements ChessController.ControllerBase.MoveListener {

	private final ChessController controller;

	public MoveForwarder( final ChessController controller ) {
		this.controller = controller;
	}

	@Override
	public void onMove( final int fromCol, final int fromRow, final int toCol,
			final int toRow ) {

		if ( controller.getMoveSink() != null ) {
			controller.getMoveSink().onMove( fromCol, fromRow, toCol, toRow );
		}
	}
}
