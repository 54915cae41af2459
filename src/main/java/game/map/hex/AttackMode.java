/*
 * Lists three attack modes, saved as one-byte ordinals through AttackModeSerializer, with values()
 * cached once in VALUES.
 */
package game.map.hex;

import app.loader2.AbstractSerializer;

public enum AttackMode {
  INDIRECT,
  DIRECT,
  DIRECT_EXACT;

  public static final AbstractSerializer<AttackMode> SERIALIZER = new AttackModeSerializer();

  public static final AttackMode[] VALUES = values();

  public static AttackMode[] getValues() {
    return VALUES;
  }
}
