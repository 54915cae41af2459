/*
 * Applies a SetupSource to a target unit and schedules it. create rejects a null source, or one
 * whose check fails for the commander; otherwise it records the source id, the target position and
 * the direction. On receipt, writePayload resolves the target, finds the source among that
 * target's abilities, and passes both to execute.
 */
package app.battle.effect.skill;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.SetupSource;
import app.diplomacy.TurnQueue;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;

public final class JaMessage extends Message {
   public Count sourceRef;
   public Count targetRef;
   public boolean forward;
   public static final AbstractSerializer<JaMessage> codec = new JaCodec();

   @Override
   public void writeBody(World state) {
   }

   @Override
   public int getType() {
      return 503;
   }

   @Override
   public void writePayload(World state) {
      execute(state, this.resolveSource(state), this.resolveTarget(state), this.forward());
   }

   public SetupSource resolveSource(World state) {
      // The source is looked up in the target's abilities value, not in World, so sourceRef has to
      // name an ability the target holds. The target is resolved twice per payload: once here and
      // once in writePayload.
      return this.resolveTarget(state).getAbilitiesValue().find(this.sourceRef);
   }

   public Unit resolveTarget(World state) {
      return state.getActorFor(this.targetRef);
   }

   public boolean forward() {
      return this.forward;
   }

   /**
    * Only source is null-checked. The check runs against the commander, while the stored target is
    * whichever unit is passed.
    */
   public static JaMessage create(Unit commander, World state, PathFinder<Element, ElementData, Unit> paths, SetupSource source, Unit target, boolean forward) {
      if (source == null) {
         return null;
      } else if (!source.check(state, commander)) {
         return null;
      } else {
         JaMessage ja = new JaMessage();
         ja.sourceRef = source.getId();
         ja.targetRef = target.getPositionValue();
         ja.forward = forward;
         return ja;
      }
   }

   /**
    * Steps run in a fixed order: apply the effect to the target, enqueue it with the current clock
    * value, then mark it repeating for this target.
    */
   public static void execute(World state, SetupSource source, Unit target, boolean forward) {
      source.apply(state, target, forward);
      TurnQueue.enqueue(state.getClock().getValue(), source, forward);
      TurnQueue.setRepeating(target, source, true);
   }

   public JaMessage() {
   }

   // Used by the codec when reading; the argument is not used.
   public JaMessage(JaCodec fromCodec) {
      this();
   }

   public static Count getSourceRef(JaMessage msg) {
      return msg.sourceRef;
   }

   public static Count getTargetRef(JaMessage msg) {
      return msg.targetRef;
   }

   public static boolean isForward(JaMessage msg) {
      return msg.forward;
   }

   public static Count setSourceRef(JaMessage msg, Count sourceRef) {
      msg.sourceRef = sourceRef;
      return sourceRef;
   }

   public static Count setTargetRef(JaMessage msg, Count targetRef) {
      msg.targetRef = targetRef;
      return targetRef;
   }

   public static boolean setForward(JaMessage msg, boolean forward) {
      msg.forward = forward;
      return forward;
   }
}
