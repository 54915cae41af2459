package app.chess.ai;

import app.chess.engine.search.Searcher.SearchObserver;

/**
 * Search observer tied to a host; results are ignored.
 */
public class ChessDialogListener extends SearchObserver{

    private final Host host;

    public ChessDialogListener(Host host){
        this.host = host;
    }

    @Override
    public void onResult(int wins){
    }
}
