/*
 * Carries an actor position and an occupant mask as a message. create checks a request and
 * captures the owner's position, the serializer writes and rebuilds both fields, and writePayload
 * resolves the actor from the world and hands the mask to the board's occupant. writeBody does
 * nothing, so all of the effect happens in writePayload.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.net.protocol.message.Message;
import app.diplomacy.Unit;
import app.diplomacy.Occupant;
import app.id.Count;
import app.loader2.AbstractSerializer;

public final class AssignStructureOrder extends Message {
   public static final AbstractSerializer<AssignStructureOrder> serializer = new AssignStructureOrderSerializer();
   public Count position;
   public Occupant.Mask structure;

   /**
    * The serializer uses this to build an empty order; the argument is ignored, and both fields
    * stay null until the setters run.
    */
   public AssignStructureOrder(AssignStructureOrderSerializer marker) {
      this();
   }

   public static Count getPosition(AssignStructureOrder order) {
      return order.position;
   }

   public static Occupant.Mask getStructure(AssignStructureOrder order) {
      return order.structure;
   }

   @Override
   public void writePayload(World world) {
      Unit actor = this.resolveUnit(world);
      applyStructure(world, actor, this.getStructureMask());
   }

   public Unit resolveUnit(World world) {
      return world.getActorFor(this.position);
   }

   public AssignStructureOrder() {
   }

   public static Count setPosition(AssignStructureOrder order, Count c) {
      order.position = c;
      return c;
   }

   public Occupant.Mask getStructureMask() {
      return this.structure;
   }

   public static Occupant.Mask setStructure(AssignStructureOrder order, Occupant.Mask d) {
      order.structure = d;
      return d;
   }

   /**
    * Returns null unless the mask is present, the requester is the acting unit, that unit owns the
    * board's occupant, and the occupant reports it can start a ballot. owner is dereferenced
    * first, so it must not be null.
    */
   public static AssignStructureOrder create(Unit owner, World world, Unit actor, Occupant.Mask structure) {
      if (structure == null) {
         return null;
      } else if (!owner.equals(actor)) {
         return null;
      } else if (!owner.equals(world.getBoard().getOccupant().getOwner())) {
         return null;
      } else if (!world.getBoard().getOccupant().canStartBallot(world)) {
         return null;
      } else {
         AssignStructureOrder order = new AssignStructureOrder();
         order.position = owner.getPositionValue();
         order.structure = structure;
         return order;
      }
   }

   public static void applyStructure(World world, Unit actor, Occupant.Mask structure) {
      world.getBoard().getOccupant().applyStructure(world, structure);
   }

   @Override
   public void writeBody(World world) {
   }

   @Override
   public int getType() {
      return 513;
   }
}
