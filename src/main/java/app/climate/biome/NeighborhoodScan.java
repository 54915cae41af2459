/*
 * Hands each in-bounds board tile within a hex radius of a point to a HitCallback, along with its
 * distance.
 */
package app.climate.biome;

import app.game.map.Board;
import app.game.map.Tile;
import game.map.hex.HexCoordinate;

public final class NeighborhoodScan {
    /**
     * Reports every in-bounds tile within radius of origin, together with its distance.
     */
    public static void scan(final Board grid, final HitCallback callback, final HexCoordinate origin, final int radius) {
        final int originX = origin.getX();
        final int originY = origin.getY();

        // Scans the (2r+1) by (2r+1) square around the origin row by row and keeps cells whose hex
        // distance is at most the radius; radius 0 checks only the origin cell.
        for (int dy = -radius; dy <= radius; ++dy) {
            final int y = originY + dy;
            for (int dx = -radius; dx <= radius; ++dx) {
                final int x = originX + dx;
                final int distance = origin.distanceTo(x, y);
                if (distance <= radius && grid.isInBounds(x, y)) {
                    final Tile tile = grid.tileAt(x, y);
                    callback.onHit(tile, distance);
                }
            }
        }
    }
}
