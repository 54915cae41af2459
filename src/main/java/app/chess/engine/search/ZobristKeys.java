/*
 * Hashes a ChessBoard into 64 bits by XOR-ing precomputed random keys for each occupied square,
 * each castling right, the en passant file and the side to move. The static initializer fills
 * every key table before hash can run. Equal positions therefore give equal hashes within a run,
 * and changing one feature flips the hash by exactly one key.
 */
package app.chess.engine.search;

import app.noise.RandomSource;
import app.noise.SeededRandom;
import chess.board.ChessBoard;
import chess.board.Piece;
import chess.board.Piece.PieceKind;
import chess.board.Player.Side;

public final class ZobristKeys {

    public static final long[][][] pieceKeys;
    public static final long[] sideKeys;
    public static final long[][] castleKeys;
    public static final long[] enPassantKeys;

    public static long hash(ChessBoard board) {
        long hash = 0L;
        int square = 0;
        for (int y = 0; y < board.getHeight(); y++) {
            for (int x = 0; x < board.getWidth(); x++) {
                Piece piece = board.getSquare(x, y);
                if (piece != Piece.EMPTY) {
                    // Keys are indexed by piece kind ordinal, side ordinal and a square counter
                    // that runs row by row. On an 8-wide board, x=2, y=1 is square 10; a board
                    // with more than 100 squares would run past the table.
                    hash ^= pieceKeys[piece.getKind().ordinal()][piece.getSide().ordinal()][square];
                }
                square++;
            }
        }

        for (int side = 0; side < Side.getValues().length; side++) {
            Side sideKind = Side.getValues()[side];
            // Each side has two castling keys: [0] for hasCastlingRight(side, true) and [1] for
            // false.
            if (board.hasCastlingRight(sideKind, true)) hash ^= castleKeys[side][0];
            if (board.hasCastlingRight(sideKind, false)) hash ^= castleKeys[side][1];
        }

        // The en passant file selects a key from sideKeys, which has 10 entries, while the side to
        // move selects one from enPassantKeys.
        hash = board.hasEnPassantSquare() ? hash ^ sideKeys[board.getEnPassantSquare().getFile()] : hash;
        hash ^= enPassantKeys[board.getTurn().ordinal()];
        return hash;
    }

    static {
        int pieceTypes = PieceKind.getValues().length;
        int sides = Side.getValues().length;
        int squares = 100;
        RandomSource random = new SeededRandom(-1668053980056135873L);

        // Keys are drawn in loop order (pieces, castling, sideKeys, then enPassantKeys), so
        // reordering these loops changes which value each key receives.
        pieceKeys = new long[pieceTypes][sides][squares];
        for (int piece = 0; piece < pieceTypes; piece++) {
            for (int color = 0; color < sides; color++) {
                for (int square = 0; square < squares; square++) {
                    pieceKeys[piece][color][square] = random.nextLong();
                }
            }
        }

        castleKeys = new long[sides][2];
        for (int side = 0; side < sides; side++) {
            castleKeys[side][0] = random.nextLong();
            castleKeys[side][1] = random.nextLong();
        }

        sideKeys = new long[10];
        for (int i = 0; i < 10; i++) {
            sideKeys[i] = random.nextLong();
        }

        enPassantKeys = new long[sides];
        for (int i = 0; i < sides; i++) {
            enPassantKeys[i] = random.nextLong();
        }
    }
}
