package app.chess.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
import app.ui.widget.wrapper.WrapperHost;
import game.platform.Frames;
import game.platform.Running;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chess from the menu shows the board; a move tapped on the board is made and the engine answers. */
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
		long[] size = {0};
		running.runUntil(() -> (board[0] = Frames.find(dialog, BoardView.class)) != null && board[0].getW() > 0 && size[0] == (size[0] = board[0].getW() * 10000L + board[0].getHeight())); // the dialog's layout places the board (a second pass resizes it)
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

	@Test
	public void theGameViewIsBuiltInTheContextItIsAskedFrom() throws Exception {
		Steps.home();
		WrapperHost.WrapperCache own = new WrapperHost.WrapperCache(); // a form context of its own, not the shared one
		assertSame(own, own.obtain(GameView.GameViewContentBase.TYPE).cache);
	}

	/** A tap at the square's centre on the screen, through the program's input processor (the board is drawn mirrored on the engine's turn). */
	static void tap(BoardView view, ChessController.ControllerImpl controller, int col, int row) {
		int side = view.getW() / 8, high = view.getHeight() / 8, y = row * high + high / 2;
		Steps.touch(view, col * side + side / 2, controller.isPlayerTurn() ? y : view.getHeight() - 1 - y);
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
