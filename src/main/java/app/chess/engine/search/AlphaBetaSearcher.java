/*
 * Scores every root move of a ChessBoard with a negamax alpha-beta search over the bitboard
 * BoardState, and fills the caller's MoveList sorted for the side to move. searchInternal converts
 * the board once, generates the root moves and calls alphaBeta for each with a full window.
 * alphaBeta recurses on copies, so no caller's state is changed. Scratch BoardState objects and
 * MoveBuffers are recycled through a SearchBuffers pair of stacks taken from a pool under
 * poolLock, so two concurrent searches never share stacks. retain and release forward to
 * Bitboard's reference-counted table setup.
 */
package app.chess.engine.search;

import app.chess.engine.search.bitboard.Bitboard;
import app.chess.engine.search.bitboard.BoardState;
import app.chess.engine.search.bitboard.MoveBuffer;
import app.chess.engine.search.bitboard.MoveEntry;
import app.chess.engine.search.bitboard.SearchConfig;
import app.glyph.error.RuntimeWrapperException;
import chess.board.ChessBoard;
import chess.board.Move;
import chess.board.MoveList;
import chess.board.Piece.PieceKind;

import java.util.ArrayList;
import java.util.List;

public final class AlphaBetaSearcher extends Searcher {

    /**
     * Static, so every instance scores leaf positions with the same default configuration.
     */
    public static final SearchConfig config = SearchConfig.DEFAULT;
    public final Object poolLock = new Object();
    /**
     * Idle SearchBuffers, touched only inside synchronized(poolLock) blocks; a search keeps its
     * buffers to itself until it hands them back.
     */
    public List<SearchBuffers> pool = new ArrayList(8);

    public static AlphaBetaSearcher create() {
        return new AlphaBetaSearcher();
    }

    @Override
    public int evaluate(ChessBoard board) {
        // Builds a fresh BoardState on each call and scores it with the shared config, without
        // searching.
        return config.evaluate(new BoardState(board));
    }

    @Override
    public void searchInternal(SearchObserver observer, ChessBoard board, MoveList moves, int maxDepth) {
        BoardState baseState = new BoardState(board);
        SearchBuffers buffers;
        synchronized (poolLock) {
            // Takes the most recently returned buffers, or makes new ones when the pool is empty.
            buffers = pool.size() > 0 ? pool.remove(pool.size() - 1) : new SearchBuffers();
        }

        MoveBuffer bitboardMoves = new MoveBuffer();
        baseState.generateMoves(bitboardMoves);

        boolean isWhite = baseState.isWhiteToMove();
        for (int i = 0; i < bitboardMoves.size(); i++) {
            MoveEntry entry = bitboardMoves.get(i);
            int fromCol = entry.fromCol();
            int fromRow = entry.fromRow();
            int toCol = entry.toCol();
            int toRow = entry.toRow();
            // Stays at Move.DEFAULT_PROMOTION for moves whose entry.promotion() is null.
            PieceKind promotion = Move.DEFAULT_PROMOTION;

            if (entry.promotion() != null) {
                promotion = switch (entry.promotion()) {
                    case PAWN -> PieceKind.PAWN;
                    case KNIGHT -> PieceKind.KNIGHT;
                    case BISHOP -> PieceKind.BISHOP;
                    case ROOK -> PieceKind.ROOK;
                    case QUEEN -> PieceKind.QUEEN;
                    case KING -> PieceKind.KING;
                    // Reached only for promotion values outside the six cases listed.
                    default -> throw new RuntimeWrapperException("Promotion not implemented: " + entry.promotion());
                };
            }

            // The window uses -Integer.MAX_VALUE rather than Integer.MIN_VALUE because negating
            // MIN_VALUE overflows back to MIN_VALUE. Each root move gets the full window, so root
            // scores are exact rather than bounds. maxDepth counts plies below the root move, so 0
            // scores the position right after it.
            int score = -alphaBeta(observer, buffers, baseState, entry, -Integer.MAX_VALUE, Integer.MAX_VALUE, maxDepth);
            // Flipping for black puts every stored score on config.evaluate's own scale. Traced at
            // maxDepth 0, a root move's score is exactly config.evaluate of the position after it,
            // whether white or black moved.
            if (!isWhite) {
                score = -score;
            }

            moves.add(Move.create(board, fromCol, fromRow, toCol, toRow, promotion, score));
            observer.onResult(score);
            // A stop is checked only after a move has been added and reported, so the list keeps
            // every move scored so far.
            if (observer.stop) {
                break;
            }

        }
        // findBestMove treats entry 0 of the sorted list as its reference score.
        moves.sort(isWhite);
        // Clearing drops the recycled BoardStates and MoveBuffers, so the next search reuses only
        // the SearchBuffers object itself.
        buffers.boardStack.clear();
        buffers.moveStack.clear();
        synchronized (poolLock) {
            pool.add(buffers);
        }
    }

    @Override
    public void release() {
        Bitboard.release();
    }

    @Override
    public void retain() {
        Bitboard.acquire();
    }

    /**
     * Negamax with a fail-hard window. It applies moveEntry to a copy of baseState, then either
     * scores the leaf (depth 0) or searches every reply with the swapped, negated window (-beta,
     * -alpha). A reply scoring at least beta returns beta at once; otherwise the best value is
     * returned, and it is never below the incoming alpha. Each BoardState and MoveBuffer sits on
     * its stack only while unused: it is popped on entry and pushed back on every return path, so
     * a child never reuses its parent's state.
     */
    public final int alphaBeta(SearchObserver observer, SearchBuffers buffers, BoardState baseState, MoveEntry moveEntry, int alpha, int beta, int depth) {
        BoardState state;
        if (buffers.boardStack.size() > 0) {
            state = buffers.boardStack.remove(buffers.boardStack.size() - 1);
            // copyFrom resets the recycled object to baseState. baseState itself is only read,
            // which keeps the parent's position intact for its next child.
            state.copyFrom(baseState);
        } else {
            state = new BoardState(baseState);
        }

        state.applyMove(moveEntry);
        if (depth > 0) {
            MoveBuffer moves = buffers.moveStack.size() > 0 ?
                    buffers.moveStack.remove(buffers.moveStack.size() - 1) :
                    new MoveBuffer();

            state.generateMoves(moves);
            int evaluation;
            for (int i = 0, moveSize = moves.size(); i < moveSize; i++) {
                evaluation = -alphaBeta(observer, buffers, state, moves.get(i), -beta, -alpha, depth - 1);
                // Cutoff: the remaining replies are skipped and the value is clamped to beta.
                if (evaluation >= beta) {
                    evaluation = beta;
                    // Buffers are cleared before being pushed back, so the next pop gets an empty
                    // list.
                    moves.clear();
                    buffers.moveStack.add(moves);
                    buffers.boardStack.add(state);
                    return evaluation;
                }
                if (evaluation > alpha) {
                    alpha = evaluation;
                }
                // A stop ends the loop and returns the best value found so far, so the result is
                // partial.
                if (observer.stop) break;
            }
            moves.clear();
            buffers.moveStack.add(moves);
            buffers.boardStack.add(state);
            return alpha;
        }

        // The leaf value is config.evaluate when white is to move after the move, and its negation
        // when black is.
        int evaluation = -config.evaluate(state);
        evaluation = state.isWhiteToMove() ? -evaluation : evaluation;
        buffers.boardStack.add(state);
        return evaluation;
    }

    /**
     * Free lists for one search: each active recursion frame takes one BoardState and, above depth
     * 0, one MoveBuffer, so each list grows to at most maxDepth + 1 entries.
     */
    private static final class SearchBuffers {

        public List<BoardState> boardStack = new ArrayList<>(8);
        public List<MoveBuffer> moveStack = new ArrayList<>(8);

        public SearchBuffers() {
        }
    }
}
