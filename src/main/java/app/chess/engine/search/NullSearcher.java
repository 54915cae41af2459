/*
 * Placeholder searcher: a search only logs a warning and leaves the move list empty, every
 * position scores 0, and retain and release do nothing.
 */
package app.chess.engine.search;

import app.logging.Logs;
import chess.board.ChessBoard;
import chess.board.MoveList;

public final class NullSearcher extends Searcher {

    @Override
    public void searchInternal(SearchObserver observer, ChessBoard board, MoveList moves, int depth) {
        Logs.warn("Chess Engine: n/a.");
    }

    @Override
    public int evaluate(ChessBoard board) {
        return 0;
    }

    @Override
    public void release() {
    }

    @Override
    public void retain() {
    }
}
