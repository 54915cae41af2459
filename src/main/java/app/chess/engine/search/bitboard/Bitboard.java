/*
 * Builds and serves precomputed attack tables for bitboards, where square = file + 8 * rank and
 * bit n of a long is square n. initTables walks direction deltas with slidingAttacks to derive
 * per-square knight, one-step queen-direction, pawn, between and line masks. It also fills one
 * attacks array shared by rooks and bishops, indexed by magic multiplication plus a per-square
 * offset. rookAttacks, bishopAttacks and queenAttacks read sliders from that array, and
 * safeTargets and pawnTargetsWithOccupancy combine those lookups with a BoardState. acquire and
 * release reference-count the tables, and lookups need an acquire first because a release to zero
 * nulls the arrays.
 */
package app.chess.engine.search.bitboard;

import app.glyph.error.RuntimeWrapperException;
import app.logging.Logs;

public final class Bitboard {

    /**
     * Rank r covers bits 8r to 8r+7, and file f covers bit f of every byte.
     */
    public static final long[] rankMasks = {
            0x00000000000000FFL,
            0x000000000000FF00L,
            0x0000000000FF0000L,
            0x00000000FF000000L,
            0x000000FF00000000L,
            0x0000FF0000000000L,
            0x00FF000000000000L,
            0xFF00000000000000L
    };
    public static final long[] fileMasks = {
            0x0101010101010101L,
            0x0202020202020202L,
            0x0404040404040404L,
            0x0808080808080808L,
            0x1010101010101010L,
            0x2020202020202020L,
            0x4040404040404040L,
            0x8080808080808080L
    };
    /**
     * Per-square multipliers for the rook index hash; initTables throws if one maps two different
     * attack sets to the same slot.
     */
    public static final long[] rookMagics = {
            11259514463191038L, 2306970017239498751L, 4505798919405567L, 13511004891643898L,
            9209865919487004675L, 18016433791303671L, 18014984911454207L, 29274479900622845L, 43984778166271L,
            9011605924544511L, 36002409863970792L, 26388841103336L, 26388400701416L, 36002411407474664L,
            26389892825064L, 52777363439520L, 13510901978890239L, 844476478521339L, 1125934300200968L, 563087459491842L,
            563087929311234L, 281612952567809L, 275951681537L, 140874929406016L, 18049583150530576L, 8796361719824L,
            1126999552819208L, 4398585479680L, 1100048629792L, 1100050595968L, 550294782016L, 35184908976257L,
            72054398585405488L, 36028246186524704L, 18014110748246040L, 9007055374909464L, 4503465408069656L,
            281477126299649L, 1125882720158080L, 562941356146912L, 72056408610166784L, 36028762655036416L,
            70922864165380L, 9007131067953152L, 4503496426514432L, 549772599328L, 1125867157694468L, 562939048208386L,
            72057508141203496L, 36028204305072088L, 18013875592986584L, 9006923837341656L, 4503565538689064L,
            2251627880710104L, 1125882933018696L, 562948608622552L, 72057478071690170L, 36028726151205850L,
            18014123093653498L, 9007130400783394L, 2216337346561L, 2251795518683133L, 1125898824580844L,
            562948309230387L
    };
    /**
     * Start of each square's slice in attacks; initTables lets slices overlap only where identical
     * sets land.
     */
    public static final int[] rookOffsets = {
            41305, 14326, 24477, 8223, 49795, 60546, 28543, 79282, 6457, 4125, 81021, 42341,
            14139, 19465, 9514, 71090, 75419, 33476, 27117, 85964, 54915, 36544, 71854, 37996,
            30398, 55939, 53891, 56963, 77451, 12319, 88500, 51405, 72878, 676, 83122, 22206,
            75186, 681, 36453, 20369, 1981, 13343, 10650, 57987, 26302, 58357, 40546, 0, 14967,
            80361, 40905, 58347, 20381, 81868, 59381, 84404, 45811, 62898, 45796, 66994, 67204,
            32448, 62946, 17005
    };
    /**
     * Relevant-occupancy masks filled by initTables; they are final, so release does not clear
     * them.
     */
    public static final long[] rookMasks = new long[rookMagics.length];
    public static final long[] bishopMagics = {
            70644700037184L, 176335252097020L, 70438002622464L, 141149872324608L,
            74775380623360L, 8800396378112L, 17871426043904L, 2199568646272L, 4402343583748L, 2201172838402L,
            1100585894400L, 551366688768L, 292091330560L, 144971969024L, 17184129152L, 4363424628672L,
            1163834140164112L, 35185450041408L, 70370900082816L, 35192970416128L, 39584574734336L, 26388480655352L,
            11374149271584L, 6064632250384L, 565286419857440L, 70506187358336L, 141012374716672L, 281750861513727L,
            2115471788744704L, 17660913927168L, 8830453825792L, 70388072583176L, 282578816876608L, 141289664290848L,
            2250691854794768L, 1124867021717632L, 35994162822131778L, 35322884816960L, 281749992509448L,
            140874984982536L, 35742722031744L, 17871361015872L, 1125760312229824L, 585193816096L, 2200098046208L,
            36028648843903016L, 35322350010432L, 281750123286532L, 4399137062912L, 1125830663086592L, 68996325376L,
            138424320L, 4297072640L, 4402343577600L, 70644700037120L, 105692167406580L, 1125761926987848L, 34905128992L,
            269516896L, 540720L, 16785440L, 1077968928L, 275955859520L, 70644700037184L
    };
    public static final int[] bishopOffsets = {
            33104, 4094, 24764, 13882, 23090, 32640, 11558, 32912, 13674, 6109, 26494, 17919,
            25757, 17338, 16983, 16659, 13610, 2224, 60405, 7983, 17, 34321, 33216, 17127,
            6397, 22169, 42727, 155, 8601, 21101, 29885, 29340, 19785, 12258, 50451, 1712,
            78475, 7855, 13642, 8156, 4348, 28794, 22578, 50315, 85452, 32816, 13930, 17967,
            33200, 32456, 7762, 7794, 22761, 14918, 11620, 15925, 32528, 12196, 32720, 26781,
            19817, 24732, 25468, 10186
    };
    public static final long[] bishopMasks = new long[bishopMagics.length];
    public static long[] knightMasks;
    public static long[] whitePawnAttacks;
    public static long[] blackPawnAttacks;
    /**
     * Holds only the eight neighbouring squares, not full queen rays, because it is built with
     * every square treated as occupied.
     */
    public static long[] queenMasks;
    /**
     * Filled only for square pairs on a shared rank, file or diagonal; every other pair stays 0.
     */
    public static long[][] betweenMasks;
    public static long[][] lineMasks;
    public static long[] attacks;
    /**
     * Number of acquire calls not yet matched by release.
     */
    public static int initCount = 0;

    public static void initTables() {
        // Deltas are in square-index units, where +8 is one rank up and +1 one file right, so 17
        // is two ranks up and one file right.
        int[] knightDelta = {17, 15, 10, 6, -17, -15, -10, -6};
        int[] diagonalDelta = {7, -7, 9, -9};
        int[] lateralDelta = {1, -1, 8, -8};
        int[] queenDelta = {1, 7, 8, 9, -1, -7, -8, -9};
        int[] whitePawnDelta = {7, 9};
        int[] blackPawnDelta = {-7, -9};

        attacks = new long[89524];
        knightMasks = new long[64];
        queenMasks = new long[64];
        whitePawnAttacks = new long[64];
        blackPawnAttacks = new long[64];
        betweenMasks = new long[64][64];
        lineMasks = new long[64][64];

        for (int square = 0; square < 64; square++) {
            // Passing -1L marks every square occupied, so each direction stops after its first
            // step, which gives single-step patterns. For a knight on square 0, only deltas 17 and
            // 10 stay on the board without wrapping, giving squares 17 and 10.
            knightMasks[square] = slidingAttacks(square, -1L, knightDelta);
            queenMasks[square] = slidingAttacks(square, -1L, queenDelta);
            whitePawnAttacks[square] = slidingAttacks(square, -1L, whitePawnDelta);
            blackPawnAttacks[square] = slidingAttacks(square, -1L, blackPawnDelta);

            // Edge squares never change how far a ray reaches, so they are dropped from the
            // occupancy mask, except edges the square itself lies on. For a rook on square 0,
            // border is rank 7 plus file 7, which leaves 6 file squares and 6 rank squares: 12
            // bits, matching bits = 12.
            long border = (rankMasks[0] | rankMasks[7]) & ~rankMasks[rankOf(square)];
            border |= (fileMasks[0] | fileMasks[7]) & ~fileMasks[fileOf(square)];

            for (int slider = 0; slider < 2; slider++) {
                long[] masks;
                long magic;
                int offset;
                int[] deltas;
                int bits;
                if (slider == 0) {
                    masks = rookMasks;
                    magic = rookMagics[square];
                    offset = rookOffsets[square];
                    deltas = lateralDelta;
                    bits = 12;
                } else {
                    masks = bishopMasks;
                    magic = bishopMagics[square];
                    offset = bishopOffsets[square];
                    deltas = diagonalDelta;
                    bits = 9;
                }

                masks[square] = slidingAttacks(square, 0L, deltas) & ~border;

                // Enumerate every subset of the relevant occupancy mask and fill the shared attack table.
                long occupancy = 0L;
                do {
                    long attackSet = slidingAttacks(square, occupancy, deltas);
                    // Same hash as rookAttacks (shift 52) and bishopAttacks (shift 55), since 64 -
                    // 12 = 52 and 64 - 9 = 55. Occupancy is already inside the mask here, so no
                    // masking is needed.
                    int index = (int) (magic * occupancy >>> (64 - bits)) + offset;
                    // A slot may be shared only by identical attack sets; any other collision
                    // throws.
                    if (attacks[index] != 0L && attacks[index] != attackSet) {
                        throw new RuntimeWrapperException("Invalid ATTACK[...].");
                    }
                    attacks[index] = attackSet;
                    // Carry-Rippler step: subtracting the mask and re-masking gives the next
                    // subset in increasing order and wraps to 0 after the full mask. The loop
                    // therefore stores every subset, 4096 for a 12-bit mask, exactly once.
                    occupancy = (occupancy - masks[square]) & masks[square];
                } while (occupancy != 0L);
            }
        }

        for (int a = 0; a < 64; a++) {
            for (int b = 0; b < 64; b++) {
                // Lateral lines are tested first and skip the diagonal test. A square is never in
                // its own attack set, so betweenMasks[a][a] and lineMasks[a][a] stay 0.
                if (isBitSet(slidingAttacks(a, 0L, lateralDelta), b)) {
                    // Intersecting the ray from a blocked at b with the ray from b blocked at a
                    // leaves the squares strictly between them: for a = 0, b = 3 that is squares 1
                    // and 2, and adjacent squares give 0.
                    betweenMasks[a][b] = slidingAttacks(a, 1L << b, lateralDelta) & slidingAttacks(b, 1L << a, lateralDelta);
                    // Adds both endpoints to the squares both unblocked rays share, giving the
                    // whole line; for a = 0, b = 3 the result is all of rank 0.
                    lineMasks[a][b] = (1L << a) | (1L << b) | (slidingAttacks(a, 0L, lateralDelta) & slidingAttacks(b, 0L, lateralDelta));
                    continue;
                }
                if (isBitSet(slidingAttacks(a, 0L, diagonalDelta), b)) {
                    betweenMasks[a][b] = slidingAttacks(a, 1L << b, diagonalDelta) & slidingAttacks(b, 1L << a, diagonalDelta);
                    lineMasks[a][b] = (1L << a) | (1L << b) | (slidingAttacks(a, 0L, diagonalDelta) & slidingAttacks(b, 0L, diagonalDelta));
                }
            }
        }
    }

    /**
     * Only an acquire at count 0 builds the tables, and later calls just count; synchronized keeps
     * two first calls from building at once.
     */
    public static synchronized void acquire() {
        if (initCount >= 1) {
            Logs.info("Bitboard: is Initialized!");
        } else {
            Logs.info("Bitboard: Initializing...");
            initTables();
            Logs.info("Bitboard: Initialized!");
        }

        initCount++;
    }

    public static synchronized void release() {
        // When the count reaches 0 the lookup arrays are dropped, and the next acquire rebuilds
        // them.
        --initCount;
        if (initCount == 0) {
            attacks = null;
            whitePawnAttacks = null;
            blackPawnAttacks = null;
            knightMasks = null;
            queenMasks = null;
            betweenMasks = null;
            lineMasks = null;
            Logs.info("Bitboard: Disposed!");
        }
    }

    public static long queenAttacks(int square, long occupancy) {
        // Rook and bishop sets from the same square never share a square, so XOR equals a union
        // here.
        return bishopAttacks(square, occupancy) ^ rookAttacks(square, occupancy);
    }

    public static int squareOf(int file, int rank) {
        return square(fileOf(file), rankOf(rank));
    }

    public static long rookAttacks(int square, long occupancy) {
        // Masks occupancy to the relevant squares, multiplies by the magic and keeps the top 12
        // bits, giving up to 4096 slots in this square's slice.
        int hash = (int) ((occupancy & rookMasks[square]) * rookMagics[square] >>> 52);
        return attacks[hash + rookOffsets[square]];
    }

    /**
     * Walks each delta from square, adding every square it reaches and stopping after the first
     * occupied one, so blockers are included. A step that leaves the board, or moves more than two
     * files or ranks, counts as wrapping across an edge and ends that direction; the limit of two
     * still allows knight jumps. For delta 1 from square 7, the next square 8 is 7 files away, so
     * the ray stops.
     */
    public static long slidingAttacks(int square, long occupancy, int[] directions) {
        long attack = 0L;

        for (int dir = 0; dir < directions.length; dir++) {
            int current = square;

            int next;
            while (true) {
                next = current + directions[dir];
                int fileDelta = Math.abs(fileOf(next) - fileOf(current));
                int rankDelta = Math.abs(rankOf(next) - rankOf(current));
                if (next < 0 || 64 <= next || Math.max(fileDelta, rankDelta) > 2) {
                    break;
                }

                attack |= 1L << next;
                if (!isBitSet(occupancy, next)) {
                    current = next;
                } else {
                    break;
                }
            }
        }

        return attack;
    }

    public static long bishopAttacks(int square, long occupancy) {
        int hash = (int) ((occupancy & bishopMasks[square]) * bishopMagics[square] >>> 55);
        return attacks[hash + bishopOffsets[square]];
    }

    public static long pawnAttackMask(boolean white, int square) {
        return white ? whitePawnAttacks[square] : blackPawnAttacks[square];
    }

    public static long safeTargets(BoardState state, int targetSquare) {
        long occupied = state.occupied();
        long enemies = state.enemies();
        long safeTargets = 0L;

        // Occupancy 0 gives empty-board rays, so every enemy slider on a line with targetSquare is
        // listed, however many pieces stand between.
        long pinners = enemies & ((rookAttacks(targetSquare, 0L) & (state.rooks ^ state.queens)) | (bishopAttacks(targetSquare, 0L) & (state.bishops ^ state.queens)));
        while (pinners != 0L) {
            int pinnerSquare = indexOfLowestBit(pinners);
            long between = betweenMasks[targetSquare][pinnerSquare] & occupied;
            // A piece is added only when it stands alone between the target and that slider; none
            // adds nothing, and two or more are skipped.
            if (!hasMultipleBits(between)) {
                safeTargets |= between;
            }
            // Clears the lowest set bit to move on to the next slider.
            pinners &= pinners - 1L;
        }

        return safeTargets;
    }

    public static long pawnTargets(BoardState state, int direction, boolean white) {
        return pawnTargetsWithOccupancy(state, direction, white, state.occupied());
    }

    /**
     * Collects every piece attacking square direction under the given occupancy, then keeps only
     * those in state.targetsFor(white). Passing something other than state.occupied() lets a
     * caller test attacks as if some squares were emptied or filled.
     */
    public static long pawnTargetsWithOccupancy(BoardState state, int direction, boolean white, long occupied) {
        long targets = state.targetsFor(white);
        long attackMask = rookAttacks(direction, occupied) & (state.rooks ^ state.queens)
                | bishopAttacks(direction, occupied) & (state.bishops ^ state.queens)
                | knightMasks[direction] & state.knights
                | queenMasks[direction] & state.kings;
        // Pawns are looked up in reverse: the opposite colour's capture pattern from direction
        // marks the squares from which a pawn of colour white would attack it.
        attackMask |= pawnAttackMask(!white, direction) & state.pawns;
        return attackMask & targets;
    }

    /**
     * Returns 64 for 0.
     */
    public static int indexOfLowestBit(long value) {
        return Long.numberOfTrailingZeros(value);
    }

    public static int rankOf(int square) {
        return square >>> 3;
    }

    public static int fileOf(int square) {
        return square & 7;
    }

    /**
     * Inverse of fileOf and rankOf: file 3, rank 2 gives 19.
     */
    public static int square(int file, int rank) {
        return file | rank << 3;
    }

    public static boolean isBitSet(long bitboard, int square) {
        return (bitboard & 1L << square) != 0L;
    }

    public static boolean testBit(long bitboard, int square) {
        return isBitSet(bitboard, square);
    }

    /**
     * XOR with 56 mirrors a square index vertically and keeps its file: 0 becomes 56, and 12
     * becomes 52.
     */
    public static int flipRank(int rank) {
        return rank ^ 56;
    }

    /**
     * value & (value - 1) clears the lowest set bit, so anything left means two or more bits; 0
     * gives false.
     */
    public static boolean hasMultipleBits(long value) {
        return (value & value - 1L) != 0L;
    }
}
