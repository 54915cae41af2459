/*
 * Runs when the save started by CalculateMoveTask finishes and publishes the move into the
 * controller's pendingMove under its lock. The controller's next tick then checks the move against
 * the board and applies it.
 */
package app.chess.ai;

import app.logging.Logs;
import app.render.task.Action;
import chess.board.Move;

/*
 * Hands the computed move to the controller once the game has been saved.
 */
public class SaveMoveTask extends Action.ThreadSafeAction{
    private final CalculateMoveTask calculation;
    private final Move move;

    public SaveMoveTask(CalculateMoveTask calculation, Move move){
        this.calculation = calculation;
        this.move = move;
    }

    @Override
    public void handleDone(){
        synchronized(calculation.controller.lock){
            calculation.controller.pendingMove = move;
        }
    }

    @Override
    public void handleError(Exception e){
        Logs.error("Chess: error saving game.", e);
        // A failed save still publishes the move, so the controller does not wait forever with
        // aiRunning set.
        handleDone();
    }
}
