/*
 * Four tile kinds, saved as one-byte ordinals through TileKindSerializer, with values() cached
 * once in VALUES.
 */
package game.map.hex;

import app.loader2.AbstractSerializer;

public enum TileKind {
  NORMAL_TILE,
  NORMAL,
  ATTACK_TILE,
  ATTACK_UNIT;

  public static final AbstractSerializer<TileKind> SERIALIZER = new TileKindSerializer();

  public static final TileKind[] VALUES = values();

  public static TileKind[] getValues() {
    return VALUES;
  }
}
