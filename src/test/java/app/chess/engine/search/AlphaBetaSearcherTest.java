package app.chess.engine.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import chess.board.ChessBoard;
import chess.board.Move;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Play chess against the computer: the board's legal moves, the search's choice, save and load. */
public class AlphaBetaSearcherTest {

    private AlphaBetaSearcher searcher;

    @Before
    public void setUp() {
        searcher = AlphaBetaSearcher.create();
        Searcher.ActiveSearcher.setCurrent(searcher);
    }

    @After
    public void tearDown() {
        Searcher.ActiveSearcher.setCurrent(Searcher.nullSearcher);
    }

    @Test
    public void searchPlaysTheBackRankMate() {
        ChessBoard board = ChessBoard.fromFen("6k1/5ppp/8/8/8/8/8/R5K1 w - - 0 1");
        assertFalse(board.isGameOver());

        Move best = searcher.findBestMove(null, board, 2, 0);

        assertNotNull(best);
        assertTrue(board.isMoveAllowed(best.fromCol, best.fromRow, best.toCol, best.toRow, best.promotion));
        board.makeMove(best.fromCol, best.fromRow, best.toCol, best.toRow, best.promotion);
        assertTrue(board.isCheckmate());
        assertTrue(board.isGameOver());
    }

    @Test
    public void savedBoardLoadsWithTheSamePositionAndMoves() {
        ChessBoard board = ChessBoard.fromFen("r3k2r/8/8/8/8/8/8/R3K2R w KQkq - 0 1");
        Move first = board.rules.get(0);
        board.makeMove(first.fromCol, first.fromRow, first.toCol, first.toRow, first.promotion);

        ChessBoard loaded = ChessBoard.FACTORY.readValue(ChessBoard.FACTORY.toBytes(board));

        assertEquals(board.getTurn(), loaded.getTurn());
        assertEquals(board.getMoveCount(), loaded.getMoveCount());
        assertEquals(board.rules.size(), loaded.rules.size());
        assertEquals(ZobristKeys.hash(board), ZobristKeys.hash(loaded));
    }
}
