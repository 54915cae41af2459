/*
 * Runs the computer player from the periodic tick. When the game is ready and the side to move
 * reports canMove() false, it saves the board hash, copies the board and queues a
 * CalculateMoveTask. On later ticks it applies the move that SaveMoveTask puts into pendingMove.
 * The lock shared with those tasks guards aiRunning, boardHash and pendingMove, which cycle from
 * idle, to running with no move, to running with a move, and back to idle.
 */
package app.chess.ai;

import app.nav.AppContext;
import app.chess.engine.search.ZobristKeys;
import app.feature.capture.Clock;
import app.game.session2.SlotTable;
import app.logging.Logs;
import app.render.task.Worker;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.view.core.control.Token;
import chess.board.ChessBoard;
import chess.board.Game;
import chess.board.Move;
import chess.board.Player;

public class AiMoveController extends Button{

    /**
     * View content whose session, search listener and depth dropdown this controller and its
     * worker read.
     */
    final GameView.GameViewContent host;
    /** Guards boardHash, pendingMove and aiRunning. */
    final Object lock = new Object();
    /** Hash of the board the running calculation started from. */
    private long boardHash;
    Move pendingMove;
    boolean aiRunning;

    public AiMoveController(GameView.GameViewContent host, Token source, CharSequence home){
        super(source, home);
        this.host = host;
    }

    @Override
    public void tick(Clock stamp){
        final SlotTable slots = GameView.GameViewContent.sessionOf(host);
        final Game game = (Game) slots.getOwner();
        final ChessBoard board = game.getState();
        final Player player = game.getPlayer(board.getTurn());
        // The flag is read in its own short synchronized block so the lock is not held while
        // hashing the board or changing the game.
        final boolean isRunning;
        synchronized(lock){
            isRunning = aiRunning;
        }
        if(isRunning){
            final long savedHash;
            final Move move;
            synchronized(lock){
                savedHash = boardHash;
                move = pendingMove;
            }
            // A null move means the search or save is still under way, so aiRunning stays true and
            // no second calculation is queued.
            if(move != null){
                // The current board hash must equal the one saved at start, so a move computed for
                // a position that has since changed, such as after the game was replaced, is
                // dropped.
                if(savedHash == ZobristKeys.hash(board) && game.getStatus() == Game.GameStatus.READY && !player.canMove()){
                    try{
                        game.addMove(move);
                    } catch(Exception e){
                        Dialogs.showError(e);
                    }
                } else{
                    Logs.debug("Chess AI: board configuration changed.");
                }
                // Cleared whether the move was applied or dropped, so the next tick can start a
                // fresh calculation.
                synchronized(lock){
                    aiRunning = false;
                }
            }
        } else{
            if(game.getStatus() == Game.GameStatus.READY && !player.canMove()){
                final long hash = ZobristKeys.hash(board);
                synchronized(lock){
                    aiRunning = true;
                    boardHash = hash;
                    pendingMove = null;
                }
                // The worker searches a copy, so moves made on the live board during the search do
                // not reach the searcher's position.
                final ChessBoard copy = ChessBoard.FACTORY.copy(board);
                AppContext.getInstance().addWorker(new CalculateMoveTask(this, copy), Worker.Priority.STD);
            }
        }
        // Runs on every path, after the AI handling.
        super.tick(stamp);
    }
}
