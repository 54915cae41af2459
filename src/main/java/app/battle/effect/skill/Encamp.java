/*
 * A message that puts one element into the encamp order. tryCreate screens the given Element and
 * records only its id. On delivery, writePayload resolves that id through the World. apply then
 * resets the element's turn count, marks it fortified, sets the ENCAMP order and clears its target
 * hex. The serializer stores just the id.
 */
package app.battle.effect.skill;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.estate.codec.UnitOrder;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;
import java.util.Objects;

public final class Encamp extends Message {

   public static final AbstractSerializer<Encamp> serializer = new EncampSerializer();
   public Count target;

   // Used by the serializer to create an empty instance.
   public Encamp(EncampSerializer serializer) {
      this();
   }

   public Encamp() {
   }

   public static Count getTarget(Encamp encamp) {
      return encamp.target;
   }

   public static Count setTarget(Encamp encamp, Count target) {
      encamp.target = target;
      return target;
   }

   /**
    * Returns null if the element is missing, has a size whose owner differs from the viewer, has
    * no text data, or is already encamped or fortified; otherwise it returns an Encamp naming the
    * element. An element without a size skips the owner check, and Objects.equals tolerates a null
    * owner.
    */
   public static Encamp tryCreate(Unit viewer, World world, PathFinder<Element, ElementData, Unit> pathFinder, Element token) {
      if(token == null) {
         return null;
      }
      else if(token.hasSize() && !Objects.equals(token.getSize().getOwner(), viewer)) {
         return null;
      }
      else if(!token.hasText()) {
         return null;
      }
      else {
         if(token.getText().getOrder() == UnitOrder.ENCAMP) {
            return null;
         }
         else if(token.getText().isFortified()) {
            return null;
         }
         else {
            Encamp encamp = new Encamp();
            encamp.target = token.getId();
            return encamp;
         }
      }
   }

   /**
    * Assumes the element has text data, as tryCreate required. The cast picks the HexCoordinate
    * overload of setTarget for the null literal.
    */
   public static void apply(World world, Element element) {
      element.getText().setTurns(0);
      element.getText().setFortified(true);
      element.getText().setOrder(UnitOrder.ENCAMP);
      element.getText().setTarget((HexCoordinate)null);
   }

   @Override
   public void writeBody(World world) {
   }

   @Override
   public void writePayload(World world) {
      // The element is looked up by id when the message is applied rather than held directly,
      // which is why only the id is serialized.
      apply(world, this.resolveTarget(world));
   }

   public Element resolveTarget(World world) {
      return world.getPieceFor(this.target);
   }

   @Override
   public int getType() {
      return 400;
   }
}
