package app.chess.ai;

import app.chess.storage.ChessSaveStore;
import app.logging.Logs;
import app.storage.FileItem;
import app.ui.layouts.Alerts;
import chess.board.Game;

public class MoveCompletionCallback implements Alerts.AlertListener{

    private final lifecycle owner;

    public MoveCompletionCallback(lifecycle owner){
        this.owner = owner;
    }

    /**
     * Deletes the save file of the finished game, then installs a new standard game and marks it
     * finished.
     */
    @Override
    public void onConfirm(int code){
        //delete the file
        try{
            ((FileItem) ChessSaveStore.getInstance().locate(((Game) Host.getSession(owner.host).getOwner()).id())).delete();
        } catch(Exception e){
            // A failed delete is only logged; the reset below still runs.
            Logs.error("Chess: error deleting file.", e);
        }
        //reset the game
        Host.getSession(owner.host).setOwner(Game.newStandardGame());
        ((Game) Host.getSession(owner.host).getOwner()).finish(Host.getSession(owner.host).getOwnerSlot().id(), code == 0);
        Host.getRules(owner.host).onDone();
    }

    @Override
    public void onCancel(){
    }
}
