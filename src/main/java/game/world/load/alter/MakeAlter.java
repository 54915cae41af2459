/*
 * Make alter carrying a DateFormatter and a SeededRandom; MakeCodec writes and reads them, and
 * handleAlter routes the alter to handleMake.
 */
package game.world.load.alter;

import app.clock.sync.DateFormatter;
import app.noise.SeededRandom;

@Deprecated
public final class MakeAlter extends Alter {
  public DateFormatter owner;
  public SeededRandom world;

  public SeededRandom getWorld() {
    return world;
  }

  public DateFormatter getOwner() {
    return owner;
  }

  @Override
  public String toString() {
    return "ALTER_MAKE";
  }
}
