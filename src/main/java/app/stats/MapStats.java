/*
 * Computes whole-world statistics, either by scanning every board tile row by row or by walking
 * every piece in the World by index. Tile scans count occupied tiles or average environment
 * fertility and height. Piece scans consider only pieces with a link, or with text and a size that
 * reports an occupant, and sum, count or test for existence. elementAt picks the n-th linked
 * piece. Averages use integer division, so they truncate toward zero.
 */
package app.stats;

import app.civ.Element;
import app.game.map.Board;
import app.game.save.World;
import app.glyph.error.RuntimeWrapperException;

@SuppressWarnings("unused")
public final class MapStats {

    public static int countOccupiedTiles(final Board board) {
        final int width = board.getWidth();
        final int height = board.getHeight();

        int result = 0;
        // Visits y in the outer loop and x in the inner one, calling tileAt once for each of the
        // width × height positions.
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                if (board.tileAt(x, y).hasOccupant())
                    result++;

        return result;
    }

    public static int getGlobalHappiness(final World world) {
        int count = 0;
        int sum = 0;

        for (int index = 0; index < world.getPieceCount(); index++) {
            final Element piece = world.getPieceAt(index);
            if (piece.hasLink()) {
                sum += piece.getLink().getHappiness();
                count++;
            }
        }

        // With no linked pieces the result is 100. Otherwise the average truncates: happiness 70
        // and 85 give 155 / 2 = 77.
        return count == 0 ? 100 : sum / count;
    }

    public static int countLinked(final World world) {
        int result = 0;
        for (int index = 0; index < world.getPieceCount(); index++) {
            final Element piece = world.getPieceAt(index);
            if (piece.hasLink())
                result++;
        }
        return result;
    }

    public static int countWithText(final World world) {
        int result = 0;
        for (int index = 0; index < world.getPieceCount(); index++) {
            final Element piece = world.getPieceAt(index);
            if (piece.hasText() && piece.getSize().getOccupant() != null)
                result++;
        }
        return result;
    }

    //-------------------------------------------------------

    public static int sumLinkFlags(final World world) {
        int sum = 0;
        for (int index = 0; index < world.getPieceCount(); index++) {
            final Element piece = world.getPieceAt(index);
            if (piece.hasLink())
                sum += piece.getLink().getPopulation();
        }
        return sum;
    }

    //-------------------------------------------------------

    public static boolean hasLinkedElement(final World world) {
        for (int index = 0; index < world.getPieceCount(); index++) {
            final Element piece = world.getPieceAt(index);
            // Returns at the first linked piece, giving the same answer as countLinked(world) > 0
            // without a full scan.
            if (piece.hasLink())
                return true;
        }
        return false;
    }

    //-------------------------------------------------------

    public static boolean hasTextElement(final World world) {
        for (int index = 0; index < world.getPieceCount(); index++) {
            final Element piece = world.getPieceAt(index);
            // Uses the same test as countWithText but returns at the first match.
            if (piece.hasText() && piece.getSize().getOccupant() != null)
                return true;
        }
        return false;
    }

    //-------------------------------------------------------

    @SuppressWarnings("deprecation")
    public static int globalGroundwater(final World world) {
        final Board board = world.getBoard();
        final int width = board.getWidth();
        final int height = board.getHeight();

        int sum = 0;
        int count = 0;

        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                if (board.tileAt(x, y).isLand()) {
                    // For example, two land tiles with fertility 30 and 45 give 75 / 2 = 37.
                    sum += board.tileAt(x, y).getEnvironment().getFertilityValue();
                    count++;
                }

        return count > 0 ? sum / count : sum;
    }

    //-------------------------------------------------------

    @SuppressWarnings("deprecation")
    public static int globalTemperature(final World world) {
        final Board board = world.getBoard();
        final int width = board.getWidth();
        final int height = board.getHeight();

        int sum = 0;
        int count = 0;

        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                // Every tile counts here, water included, so the result is the mean height over
                // all width × height tiles. For example, -3 and -4 give -7 / 2 = -3.
                sum += board.tileAt(x, y).getEnvironment().getHeightValue();
                count++;
            }

        // The second branch is taken only when width or height is zero or less, and it returns 0.
        return count > 0 ? sum / count : sum;
    }

    //-------------------------------------------------------

    public static Element elementAt(final World world, int index) {
        // index counts linked pieces only and is zero-based. With pieces A (no link), B and C,
        // index 1 skips A, decrements to 0 at B, and returns C.
        for (int currentIndex = 0; currentIndex < world.getPieceCount(); currentIndex++) {
            final Element piece = world.getPieceAt(currentIndex);
            if (piece.hasLink()) {
                if (index == 0)
                    return piece;
                index--;
            }
        }
        // Reached when index is negative or not less than the number of linked pieces.
        throw new RuntimeWrapperException("Illegal index.");
    }

    /** Same as elementAt. */
    public static Element lookup(final World world, int index) {
        return elementAt(world, index);
    }

}
