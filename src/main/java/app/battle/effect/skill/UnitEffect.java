/*
 * Carries the removal of one piece, identified by its key. create records the key with no checks,
 * so the element passed to it must be non-null. writeBody later resolves the key against the world
 * and passes the result to removePiece, while writePayload does nothing.
 */
package app.battle.effect.skill;

import app.civ.Element;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;

public final class UnitEffect extends Message {
   public static final AbstractSerializer<UnitEffect> SERIALIZER;
   public Count position;

   public UnitEffect() {
   }

   @Override
   public int getType() {
      return 915;
   }

   @Override
   public void writePayload(World world) {
   }

   @Override
   public void writeBody(World world) {
      world.removePiece(this.getElement(world));
   }

   public static UnitEffect create(World world, Element element) {
      UnitEffect effect = new UnitEffect();
      effect.position = element.getKey();
      return effect;
   }

   public Element getElement(World world) {
      return world.getPieceFor(this.position);
   }

   /**
    * The serializer argument is ignored; it only selects this constructor for deserialization.
    */
   public UnitEffect(ShieldSpellSerializer2 serializer) {
      this();
   }

   public static Count setPosition(UnitEffect effect, Count position) {
      return effect.position = position;
   }

   public static Count getPosition(UnitEffect effect) {
      return effect.position;
   }

   static {
      SERIALIZER = new ShieldSpellSerializer2();
   }
}
