/*
 * Runs the active searcher on a board copy in the background, using the host's depth dropdown
 * index as the depth. It adds the found move to the session's game and asks the save store to save
 * it, with a SaveMoveTask as the completion action. When no move is found, it clears the
 * controller's aiRunning flag itself, because no SaveMoveTask is created in that case.
 */
package app.chess.ai;

import app.chess.engine.search.Searcher;
import app.chess.storage.ChessSaveStore;
import app.game.session2.SlotTable;
import app.logging.Logs;
import app.render.task.DelayedWorker;
import chess.board.ChessBoard;
import chess.board.Game;
import chess.board.Move;

public class CalculateMoveTask extends DelayedWorker{
    /** The controller associated with the AI thread. */
    final AiMoveController controller;
    /** The chess board to be used. */
    private final ChessBoard position;

    public CalculateMoveTask(AiMoveController controller, ChessBoard position){
        this.controller = controller;
        this.position = position;
    }

    @Override
    public void onReady(){
        Logs.info("Chess AI Thread: Calculating...");
        // The final argument 10 is the delta reported in the log line below.
        Move move = Searcher.ActiveSearcher.getCurrent().findBestMove(GameView.GameViewContent.searchListenerOf(controller.host), position, GameView.GameViewContent.depthDropdownOf(controller.host).getSelectedIndex(), 10);
        Logs.info("Chess AI Thread: Calculated " + move + " for " + position.getTurn() + " (delta = 10).");
        if(move != null){
            // The game comes from a SlotTable encoded with Game.codec, and that same table is
            // handed to the save store below.
            SlotTable slots = SlotTable.FACTORY.encode(GameView.GameViewContent.sessionOf(controller.host), Game.codec);
            Game game = (Game) slots.getOwner();
            game.addMove(move);
            ChessSaveStore.getInstance().loadBundle(new SaveMoveTask(this, move), slots);
        } else{
            // Without this reset the controller would keep aiRunning true with no pending move and
            // never start another search.
            Logs.error("Chess AI: couldn't find a move.");
            synchronized(controller.lock){
                controller.aiRunning = false;
            }
        }
    }
}
