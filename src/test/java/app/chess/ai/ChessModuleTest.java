package app.chess.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.input.TouchGesture;
import chess.board.ChessBoard;
import chess.board.Game;
import chess.board.Move;
import chess.board.Piece;
import app.ui.container.ContainerView;
import app.ui.control.CheckBox;
import app.ui.layouts.LayoutFactory;
import app.ui.menu.CustomizeMenu;
import app.ui.menu.ModdingMenu;
import app.ui.menu2.Button;
import game.platform.Frames;
import game.platform.Running;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 48 job 2: chess from the menu shows the board; a move on the board view's own input is made and the engine answers. */
@RunWith(RobolectricTestRunner.class)
public class ChessModuleTest {

	@Test
	public void theBoardTakesAMoveAndTheEngineAnswers() throws Exception {
		Running running = Steps.home();
		ContainerView shown = LayoutFactory.getCachedPanel();
		Steps.item(0); // Modding
		Steps.until(() -> Steps.menu() instanceof ModdingMenu);
		Steps.item(2); // Customize
		Steps.until(() -> Steps.menu() instanceof CustomizeMenu);
		Steps.press(Frames.find(Steps.page(), Button.class, b -> b.getListener() instanceof RefreshAction)); // Chess...
		Steps.until(() -> shown.items.size() == 1); // the dialog is shown, not closed
		CheckBox dialog = (CheckBox) shown.items.get(shown.items.size() - 1);
		BoardView[] board = new BoardView[1];
		running.runUntil(() -> (board[0] = Frames.find(dialog, BoardView.class)) != null && board[0].getW() > 0); // the dialog's layout places the board
		BoardView view = board[0];
		ChessModule.GameScreen screen = (ChessModule.GameScreen) Frames.find(dialog, ChessModule.class).getHost();
		ChessController.ControllerImpl controller = (ChessController.ControllerImpl) screen.getController().getConfig();
		Game game = controller.getBoardProvider().getOwner();
		int[] move = firstLegalMove(controller, game.getState());
		tap(view, controller, move[0], move[1]); // pick the piece up
		tap(view, controller, move[2], move[3]); // and put it down
		assertEquals(1, game.getMoveCount());
		running.runUntil(() -> game.getMoveCount() == 2); // the engine's answer
		assertTrue(controller.canMove(game.getState().getSquare(move[2], move[3])));
	}

	/** A tap at the square's centre through the board view's own touch input (the gesture's point in the screen's coordinates). */
	static void tap(BoardView view, ChessController.ControllerImpl controller, int col, int row) {
		int side = view.getW() / 8, high = view.getHeight() / 8;
		int x = col * side + side / 2;
		int y = row * high + high / 2;
		if (!controller.isPlayerTurn()) {
			y = view.getHeight() - 1 - y;
		}
		final int px = x - view.toLocalX(0, 0), py = y - view.toLocalY(0, 0);
		view.dispatchTouch(false, false, x, y, new TouchGesture() {
			public boolean isPanning() { return false; }
			public Point getFocusPoint() { return new Point() { public int getX() { return px; } public int getY() { return py; } }; }
			public int getCountFor(boolean secondary) { return secondary ? 0 : 1; }
			public int getPointerCount() { return 1; }
			public boolean isSpreading() { return false; }
			public int getStepCount() { return 1; }
			public boolean isScaling() { return false; }
			public boolean isRotating() { return false; }
			public float getScale() { return 1f; }
		});
	}

	static int[] firstLegalMove(ChessController.ControllerImpl controller, ChessBoard board) {
		for (int col = 0; col < 8; col++) for (int row = 0; row < 8; row++) {
			if (board.getSquare(col, row) != Piece.EMPTY && controller.canMove(board.getSquare(col, row))) {
				for (int tc = 0; tc < 8; tc++) for (int tr = 0; tr < 8; tr++) {
					if (Move.of(board, col, row, tc, tr, Move.DEFAULT_PROMOTION).isLegal(board)) {
						return new int[] {col, row, tc, tr};
					}
				}
			}
		}
		throw new AssertionError("no legal move");
	}
}
