package game.map.hex;

import static org.junit.Assert.assertEquals;

import java.util.ArrayDeque;
import java.util.Arrays;
import org.junit.Test;

public class HexDistanceTest {

  /** distance() is the number of neighbour steps on the offset-column grid, for every pair on a 7x6 board. */
  @Test
  public void distanceIsTheShortestNeighbourWalk() {
    int w = 7, h = 6, pad = 4;
    for (int sx = 0; sx < w; sx++) {
      for (int sy = 0; sy < h; sy++) {
        int[][] steps = new int[w + 2 * pad][h + 2 * pad];
        for (int[] row : steps) Arrays.fill(row, -1);
        steps[sx + pad][sy + pad] = 0;
        ArrayDeque<HexCoordinate> queue = new ArrayDeque<>();
        queue.add(HexCoordinate.of(sx, sy));
        while (!queue.isEmpty()) {
          HexCoordinate c = queue.poll();
          for (Direction d : Direction.getValues()) {
            int nx = c.getNeighborX(d), ny = c.getNeighborY(d);
            if (nx < -pad || ny < -pad || nx >= w + pad || ny >= h + pad || steps[nx + pad][ny + pad] >= 0) continue;
            steps[nx + pad][ny + pad] = steps[c.getX() + pad][c.getY() + pad] + 1;
            queue.add(HexCoordinate.of(nx, ny));
          }
        }
        for (int x = 0; x < w; x++) {
          for (int y = 0; y < h; y++) {
            assertEquals(sx + ":" + sy + " to " + x + ":" + y, steps[x + pad][y + pad], HexCoordinate.distance(sx, sy, x, y));
          }
        }
      }
    }
  }
}
