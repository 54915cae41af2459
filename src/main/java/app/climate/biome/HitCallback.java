/*
 * Receives each in-range tile NeighborhoodScan finds, with its distance.
 */
package app.climate.biome;

import app.game.map.Tile;

public interface HitCallback {
    void onHit(final Tile tile, final int distance);
}
