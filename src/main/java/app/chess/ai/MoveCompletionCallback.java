package app.chess.ai;

import app.chess.storage.ChessSaveStore;
import app.logging.Logs;
import app.storage.FileItem;
import app.ui.layouts.Alerts;
import chess.board.Game;

public class MoveCompletionCallback implements Alerts.AlertListener{

    private final NewGameAction owner;

    public MoveCompletionCallback(NewGameAction owner){
        this.owner = owner;
    }

    /**
     * Deletes the save file of the finished game, then installs a new standard game and seats the
     * user on the chosen side (option 0 is the first side).
     */
    @Override
    public void onConfirm(int code){
        //delete the file
        try{
            ((FileItem) ChessSaveStore.getInstance().locate(((Game) GameView.GameViewContent.sessionOf(owner.content).getOwner()).id())).delete();
        } catch(Exception e){
            // A failed delete is only logged; the reset below still runs.
            Logs.error("Chess: error deleting file.", e);
        }
        //reset the game
        GameView.GameViewContent.sessionOf(owner.content).setOwner(Game.newStandardGame());
        ((Game) GameView.GameViewContent.sessionOf(owner.content).getOwner()).bind(GameView.GameViewContent.sessionOf(owner.content).getInfo().id(), code == 0);
        GameView.GameViewContent.searchListenerOf(owner.content).update();
    }

    @Override
    public void onCancel(){
    }
}
