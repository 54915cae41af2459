/*
 * A message with no fields: both constructors and create yield an empty instance, writeBody and
 * writePayload do nothing, and getType returns 900.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;

public final class Wait extends Message {

   public static final AbstractSerializer<Wait> serializer = new WaitSerializer();

   // Used by the serializer to create an empty instance.
   public Wait(WaitSerializer serializer) {
      this();
   }

   public Wait() {
   }

   /**
    * Each call returns a new, separate instance.
    */
   public static Wait create() {
      return new Wait();
   }

   @Override
   public void writeBody(World world) {
   }

   @Override
   public void writePayload(World world) {
   }

   @Override
   public int getType() {
      return 900;
   }
}
