/*
 * Makes a unit queue its own current order as a task. create stores only the target's position
 * value. On receipt, writeBody resolves the unit and passes target.getOrder() to enqueueTask.
 * Unlike the other messages in this package, the work happens in writeBody and writePayload is
 * empty.
 */
package app.battle.effect.skill;

import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;

public final class KbMessage extends Message {
   public Count targetRef;
   public static final AbstractSerializer<KbMessage> codec = new KbCodec();

   @Override
   public void writeBody(World state) {
      Unit target = this.resolveTarget(state);
      target.enqueueTask(target.getOrder());
   }

   @Override
   public int getType() {
      return 902;
   }

   @Override
   public void writePayload(World state) {
   }

   public Unit resolveTarget(World state) {
      return state.getActorFor(this.targetRef);
   }

   public static KbMessage create(Unit target) {
      KbMessage kb = new KbMessage();
      kb.targetRef = target.getPositionValue();
      return kb;
   }

   public static Count getTargetRef(KbMessage msg) {
      return msg.targetRef;
   }

   public static Count setTargetRef(KbMessage msg, Count targetRef) {
      msg.targetRef = targetRef;
      return targetRef;
   }

   public KbMessage() {
   }

   // Used by the codec when reading; the argument is not used.
   public KbMessage(KbCodec fromCodec) {
      this();
   }
}
