/*
 * A message that raises one element's enhancement level by one step. tryCreate checks ownership
 * against the viewer, using the size owner when the element has a size and the tile owner
 * otherwise. It also requires a tooltip that can upgrade and is allowed for the viewer, and it
 * records only the element id. writePayload resolves the id in the World, and apply passes the
 * owner to applyTo before setting the tooltip to the next level.
 */
package app.battle.effect.skill;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.Size;

public final class Fortify extends Message {

   public static final AbstractSerializer<Fortify> serializer = new FortifySerializer();
   public Count target;

   // Used by the serializer to create an empty instance.
   public Fortify(FortifySerializer serializer) {
      this();
   }

   public Fortify() {
   }

   public static Count getTarget(Fortify fortify) {
      return fortify.target;
   }

   public static Count setTarget(Fortify fortify, Count target) {
      fortify.target = target;
      return target;
   }

   /**
    * Returns null for a missing element, an owner other than viewer, a missing tooltip, a tooltip
    * that cannot upgrade, or one not allowed for viewer. Because equals is called on viewer,
    * viewer must be non-null.
    */
   public static Fortify tryCreate(Unit viewer, World world, PathFinder<Element, ElementData, Unit> pathFinder, Element token) {
      if(token == null) {
         return null;
      }
      else if(token.hasSize() && !viewer.equals(token.getSize().getOwner())) {
         return null;
      }
      else if(!token.hasSize() && !viewer.equals(token.getPosition().getTile().getOwner())) {
         return null;
      }
      else if(token.hasTooltip() && token.getTooltip().canUpgrade()) {
         if(!token.getTooltip().isAllowed(viewer)) {
            return null;
         }
         else {
            Fortify fortify = new Fortify();
            fortify.target = token.getId();
            return fortify;
         }
      }
      else {
         return null;
      }
   }

   /**
    * The owner is chosen by the same size-or-tile rule as tryCreate, so the owner handed to
    * applyTo is the one that passed the ownership check.
    */
   public static void apply(World world, Element element) {
      Unit owner;
      if(element.hasSize()) {
         owner = element.getSize().getOwner();
      }
      else {
         owner = element.getPosition().getTile().getOwner();
      }

      element.getTooltip().applyTo(owner);
      // Pays for the next enhancement level, then raises the tooltip to it.
      Size size = element.getTooltip().getEnhancementLevel().getNext();
      element.getTooltip().setEnhancement(size);
   }

   @Override
   public void writeBody(World world) {
   }

   @Override
   public void writePayload(World world) {
      // The element is resolved by id when the message is applied, which is why only the id is
      // serialized.
      apply(world, this.resolveTarget(world));
   }

   public Element resolveTarget(World world) {
      return world.getPieceFor(this.target);
   }

   @Override
   public int getType() {
      return 408;
   }
}
