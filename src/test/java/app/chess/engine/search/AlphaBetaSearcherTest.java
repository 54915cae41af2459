package app.chess.engine.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import chess.board.ChessBoard;
import chess.board.Move;
import chess.board.Piece;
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
    public void searchBehindInMaterialKeepsTheAttackedQueen() {
        // The side to move has a queen against two rooks, so its best score is below zero, and a
        // rook attacks the queen: leaving it or trading it for the rook scores far below the best.
        // The app's window of 10 (CalculateMoveTask) must not let those moves in, for either side.
        String[] positions = {"r2r2k1/5ppp/8/8/3Q4/8/5PPP/6K1 w - - 0 1", "6k1/5ppp/8/8/3q4/8/5PPP/R2R2K1 b - - 0 1"};
        for (String fen : positions) {
            for (int i = 0; i < 10; i++) {
                ChessBoard board = ChessBoard.fromFen(fen);
                Piece queen = Piece.of(board.getTurn(), Piece.PieceKind.QUEEN);

                Move best = searcher.findBestMove(null, board, 2, 10);

                board.makeMove(best.fromCol, best.fromRow, best.toCol, best.toRow, best.promotion);
                for (int m = 0; m < board.rules.size(); m++) {
                    Move reply = board.rules.get(m);
                    assertNotEquals(fen + " " + best, queen, board.getSquare(reply.toCol, reply.toRow));
                }
            }
        }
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
