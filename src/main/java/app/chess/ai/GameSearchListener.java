package app.chess.ai;

import app.chess.engine.search.Searcher;

/**
 * Search observer tied to a host; results are ignored. When the position changes (new game,
 * switched sides), update stops a running search, whose move would no longer fit the board.
 */
public class GameSearchListener extends Searcher.Listener{

    private final GameView.GameViewContent host;

    public GameSearchListener(GameView.GameViewContent host){
        this.host = host;
    }

    @Override
    public void onResult(int wins){
    }

    @Override
    public void update(){
        stop();
    }
}
