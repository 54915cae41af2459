/*
 * Callback that has the controller fill the given mesh grid from the loaded surface when loading
 * succeeds, and shows an error dialog when it fails.
 */
package app.chess.ai;

import app.mesh.Mesh;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;

public class BoardCallback extends Callback.Base<GameLoader> {

	private final ChessController.ControllerImpl controller;
	private final Mesh[][] dalias;


	public BoardCallback( final ChessController.ControllerImpl c, final Mesh[][] images ) {

		controller = c;
		dalias = images;
	}

	@Override
	public void onSuccess( final GameLoader image ) {
		ChessController.ControllerImpl.loadBoard( controller, image, dalias );
	}

	public void onError( final Exception e ) {
		Dialogs.showError( e );
	}
}
