/*
 * Sets a piece to head toward a distant hex target and plans the movement there. create and
 * createIfPresent validate a piece and a coordinate, then store the piece's key and the target.
 * writePayload resolves the key, and applyTargeting marks the piece's text as fortified with order
 * TARGET_DISTANT and the target. planMovement later reads that stored target back from the piece
 * and turns it into a Movement via the path finder.
 */
package app.battle.effect.skill;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.estate.codec.UnitOrder;
import game.map.hex.HexCoordinate;
import game.map.hex.TileKind;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;

import java.util.List;

public final class TargetingEffect extends Message {
   public static final AbstractSerializer<TargetingEffect> SERIALIZER;
   public Count position;
   public HexCoordinate direction;

   public TargetingEffect() {
   }

   @Override
   public int getType() {
      return 417;
   }

   @Override
   public void writePayload(World world) {
      applyTargeting(world, this.getElement(world), this.getDirection());
   }

   @Override
   public void writeBody(World world) {
   }

   public Element getElement(World world) {
      return world.getPieceFor(this.position);
   }

   public HexCoordinate getDirection() {
      return this.direction;
   }

   public static void applyTargeting(World world, Element element, HexCoordinate target) {
      element.getText().setFortified(true);
      element.getText().setOrder(UnitOrder.TARGET_DISTANT);
      element.getText().setTarget(target);
   }

   public static TargetingEffect create(Unit player, World world, PathFinder<Element, ElementData, Unit> pathFinder, Element element, HexCoordinate target) {
      if (element == null) {
         return null;
      } else if (element.hasSize() && !player.equals(element.getSize().getOwner())) {
         return null;
      } else if (!element.hasText()) {
         return null;
      } else if (element.getText().isFortified()) {
         return null;
      } else if (!element.getText().canTarget(world, target)) {
         return null;
      } else if (element.getPosition().getCoordinate().sameAs(target)) {
         return null;
      } else {
         TargetingEffect effect = new TargetingEffect();
         effect.position = element.getKey();
         effect.direction = target;
         return effect;
      }
   }

   public static TargetingEffect createIfPresent(World world, Element element, HexCoordinate target) {
      // Skips the ownership and fortified checks of create, but requires the piece to still be
      // registered in the world under its key.
      if (element != null && world.getPieceFor(element.getKey()) != null) {
         if (!element.hasText()) {
            return null;
         } else if (!element.getText().canTarget(world, target)) {
            return null;
         } else if (element.getPosition().getCoordinate().sameAs(target)) {
            return null;
         } else {
            TargetingEffect effect = new TargetingEffect();
            effect.position = element.getKey();
            effect.direction = target;
            return effect;
         }
      } else {
         return null;
      }
   }

   public static Movement planMovement(World world, Element element, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> path) {
      if (element == null) {
         return null;
      } else if (!element.hasText()) {
         return null;
      } else if (element.getText().getTarget() == null) {
         return null;
      } else if (!element.getText().canTarget(world, element.getText().getTarget())) {
         return null;
      } else {
         HexCoordinate target = element.getText().getTarget();
         TileKind tileKind = TileKind.NORMAL_TILE;
         // The caller's list is emptied before computePath and again before Movement.planMovement,
         // so no earlier contents reach either call.
         path.clear();
         HexCoordinate[] steps = element.getText().computePath(path, pathFinder, world, tileKind, target);
         // A null step array from computePath yields no movement.
         if (steps != null) {
            path.clear();
            // Planning runs for the piece's owner, using the tile at the stored target; the final
            // argument is passed as null.
            return Movement.planMovement(element.getSize().getOwner(), world, pathFinder, path, element, tileKind, steps, world.getBoard().getTile(target), null);
         } else {
            return null;
         }
      }
   }

   /**
    * The serializer argument is ignored; TargetingEffectSerializer passes null.
    */
   public TargetingEffect(TargetingEffectSerializer serializer) {
      this();
   }

   public static Count setPosition(TargetingEffect effect, Count position) {
      return effect.position = position;
   }

   public static Count getPosition(TargetingEffect effect) {
      return effect.position;
   }

   public static HexCoordinate setDirection(TargetingEffect effect, HexCoordinate direction) {
      return effect.direction = direction;
   }

   public static HexCoordinate getDirection(TargetingEffect effect) {
      return effect.direction;
   }

   static {
      SERIALIZER = new TargetingEffectSerializer();
   }
}
