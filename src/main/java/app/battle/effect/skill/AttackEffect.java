/*
 * Carries a request to replace one piece on the board with a new piece built from given element
 * data, placed on the same hex. create checks ownership and requirements and stores only keys: the
 * attacker piece key, the target data value and the destination id. writePayload later resolves
 * those keys against the World and runs attack, which charges costs, removes the old piece, clears
 * the tile feature and places the new one. The static accessors give the serializer access to the
 * fields.
 */
package app.battle.effect.skill;

import app.civ.Element;
import app.civ.ElementData;
import app.game.map.Tile;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import app.diplomacy.Unit;
import game.map.hex.HexCoordinate;
import game.map.hex.Direction;

public final class AttackEffect extends Message {
   public static final AbstractSerializer<AttackEffect> SERIALIZER;
   public Count attacker;
   public Count defender;
   /**
    * Id handed to attack, which reserves it in the world and uses it as the key of the newly
    * placed piece.
    */
   public Count destination;

   public AttackEffect() {
   }

   @Override
   public int getType() {
      return 414;
   }

   @Override
   public void writePayload(World world) {
      attack(world, this.getAttackerElement(world), this.getDefenderElementData(world), this.getDestination());
   }

   @Override
   public void writeBody(World world) {
   }

   /**
    * Returns null if the element is missing, is not owned by the player, or the player lacks the
    * target image's requirements; a null target throws here.
    */
   public static AttackEffect create(Unit player, World world, PathFinder<Element, ElementData, Unit> pathFinder, Element element, ElementData target, Count destination) {
      if (element == null) {
         return null;
      } else if (!player.equals(element.getSize().getOwner())) {
         return null;
      } else if (!target.getImage().hasRequirements(player)) {
         return null;
      } else {
         AttackEffect effect = new AttackEffect();
         // Only keys are stored, so the effect can be serialized and then resolved against the
         // World passed to writePayload.
         effect.attacker = element.getKey();
         effect.defender = target.getValue();
         effect.destination = destination;
         return effect;
      }
   }

   public Element getAttackerElement(World world) {
      return world.getPieceFor(this.attacker);
   }

   public ElementData getDefenderElementData(World world) {
      return world.getElementDataFor(this.defender);
   }

   public Count getDestination() {
      return this.destination;
   }

   public static void attack(World world, Element element, ElementData target, Count id) {
      // The id is reserved first. The target image's costs are then charged to the owner of the
      // piece being replaced, read here while that piece is still on the board.
      world.reserveLocationId(id);
      target.getImage().deductCosts(element.getSize().getOwner());
      // The coordinate is captured before removePiece so the new piece is placed exactly where the
      // old one stood.
      HexCoordinate coordinate = element.getPosition().getCoordinate();
      world.removePiece(element);
      // Clear any feature left on the tile before placing the new piece.
      if (world.getBoard().getTile(coordinate.getX(), coordinate.getY()).hasFeature()) {
         world.getBoard().getTile(coordinate.getX(), coordinate.getY()).setFeature((Tile.Feature)null);
      }

      Element placed = world.placePiece(id, target, coordinate.getX(), coordinate.getY());
      if (placed.hasText()) {
         placed.getText().setDirection(Direction.DEG_180);
      }

   }

   /**
    * The serializer argument is not used; it only gives deserialization a distinct constructor
    * that delegates to the no-arg one.
    */
   public AttackEffect(ResetSpellSerializer serializer) {
      this();
   }

   public static Count setAttacker(AttackEffect effect, Count attacker) {
      return effect.attacker = attacker;
   }

   public static Count getAttacker(AttackEffect effect) {
      return effect.attacker;
   }

   public static Count setDefender(AttackEffect effect, Count defender) {
      return effect.defender = defender;
   }

   public static Count getDefender(AttackEffect effect) {
      return effect.defender;
   }

   public static Count setDestination(AttackEffect effect, Count destination) {
      return effect.destination = destination;
   }

   public static Count getDestination(AttackEffect effect) {
      return effect.destination;
   }

   static {
      SERIALIZER = new ResetSpellSerializer();
   }
}
