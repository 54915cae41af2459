/*
 * Defines the public search entry points on top of the abstract searchInternal and evaluate, along
 * with the shared stop protocol and the process-wide active searcher. search and findBestMove both
 * go through runSearch. runSearch substitutes the shared nullObserver for null, clears the
 * observer's stop flag before searching and sets it afterwards. findBestMove then picks at random
 * among the leading moves whose scores lie within delta of the first entry. ActiveSearcher pairs
 * release and retain calls, so a searcher's reference count follows whether it is current.
 */
package app.chess.engine.search;

import app.format.number.ScaledFormat;
import app.logging.Logs;
import app.math.MathUtils;
import app.refcount.RefCounted;
import app.refcount.ScopedCaches;
import chess.board.ChessBoard;
import chess.board.Move;
import chess.board.MoveList;

public abstract class Searcher implements RefCounted {

    public static final Searcher nullSearcher = new NullSearcher();
    public static final SearchObserver nullObserver = new NullObserver();

    public static String formatScore(int score) {
        return ScaledFormat.SIGNED_HUNDRED.format(score);
    }

    public final void search(ChessBoard board, MoveList moves) {
        search(null, board, moves);
    }

    /**
     * Returns null when the search yields no moves. delta is an inclusive tolerance, so 0 still
     * allows a random choice among moves that tie the first score.
     */
    public final Move findBestMove(SearchObserver observer, ChessBoard chessBoard, int maxDepth, int delta) {
        if (delta < 0) {
            throw new IllegalArgumentException("Delta needs to be equal or greater than 0.");
        }

        MoveList moveList = MoveList.create();
        runSearch(observer, chessBoard, moveList, maxDepth);
        Logs.debug("Chess AI Result: " + moveList);

        if (moveList.size() <= 0) return null;

        // Pick randomly among the leading moves whose score lies within delta of the first one.
        int bestScore = moveList.get(0).getScore();
        int randomIndex = 0;
        // The long cast keeps the difference from overflowing: a first score of 2147483647 against
        // -2147483647 differs by 4294967294, which int arithmetic would wrap to -2 and accept.
        // Counting stops at the first move outside delta, so only a leading run counts, and index
        // 0 always does.
        while (randomIndex < moveList.size() && MathUtils.abs((long) moveList.get(randomIndex).getScore() - bestScore) <= delta) {
            randomIndex++;
        }
        // randomIndex is the length of that run, at least 1 here, and bounds the random pick.
        return moveList.get(MathUtils.randomInt(randomIndex));
    }

    public final void search(SearchObserver observer, ChessBoard board, MoveList moves) {
        // Passes depth 0; for AlphaBetaSearcher that scores each root move by the position right
        // after it.
        runSearch(observer, board, moves, 0);
    }

    public final void runSearch(SearchObserver observer, ChessBoard board, MoveList moves, int depth) {
        if (observer == null) observer = nullObserver;
        // Reset first, so a stop left over from an earlier search does not end this one at once.
        observer.stop = false;
        searchInternal(observer, board, moves, depth);
        // Marks a caller's observer stopped once the search has returned; the shared nullObserver
        // is not marked.
        if (observer != nullObserver) observer.stop = true;
    }

    public abstract void searchInternal(SearchObserver observer, ChessBoard board, MoveList moves, int depth);

    public abstract int evaluate(ChessBoard board);

    public static final class ActiveSearcher implements ScopedCaches {
        /**
         * Starts as nullSearcher, which is never retained; releasing it later is harmless because
         * its release does nothing.
         */
        public static Searcher current = nullSearcher;

        public static Searcher getCurrent() {
            return current;
        }

        public static void setCurrent(Searcher searcher) {
            // Setting the same searcher again changes nothing, so its count is not raised twice;
            // null is accepted and leaves no searcher retained.
            if (searcher != current) {
                if (current != null) {
                    current.release();
                }
                current = searcher;
                if (current != null) {
                    current.retain();
                }
            }
        }
    }

    public static abstract class SearchObserver {

        /**
         * Searches poll this between moves; stop() asks a running search to end at its next check,
         * and runSearch clears it before each search.
         */
        public boolean stop;

        public abstract void onResult(int score);

        public void stop() {
            stop = true;
        }
    }

    /**
     * A search observer that is also told when the position it searches has changed.
     */
    public static abstract class Listener extends SearchObserver {

        public abstract void update();
    }
}
