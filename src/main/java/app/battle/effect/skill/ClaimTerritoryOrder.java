/*
 * Moves a piece, its border children and the neighbouring land from the piece's current owner to
 * another unit, or to no owner. create rolls whether the change happens and may pick a recipient.
 * writeBody then resolves both from the stored ids, bumps the old owner's attack count when the
 * piece has a link, rewrites ownership and raises the link amount. writePayload does nothing.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.net.protocol.message.Message;
import app.civ.Element;
import game.map.hex.Direction;
import game.map.hex.Level;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.map.Board;
import app.game.map.Tile;
import app.id.Count;
import app.loader2.AbstractSerializer;

public final class ClaimTerritoryOrder extends Message {
   public static final AbstractSerializer<ClaimTerritoryOrder> serializer = new OptionalChainEffectSerializer();
   public Count origin;
   public Count destination;

   public ClaimTerritoryOrder(OptionalChainEffectSerializer marker) {
      this();
   }

   public static Count getOrigin(ClaimTerritoryOrder order) {
      return order.origin;
   }

   public static Count getDestination(ClaimTerritoryOrder order) {
      return order.destination;
   }

   @Override
   public void writeBody(World world) {
      Element element = this.resolveUnit(world);
      // The previous owner has to be read before the piece's owner is reassigned below, because
      // every later check compares against it.
      Unit unit = element.getSize().getOwner();
      // A null destination resolves to no unit, so the piece, its children and the freed tiles end
      // up with no owner.
      Unit actor = this.resolveDestination(world);
      if (element.hasLink() && unit != null) {
         unit.incrementAttackCount();
      }

      if (element.hasBorder()) {
         for(int i = 0; i < element.getBorder().size(); ++i) {
            Element child = element.getBorder().get(i);
            // Only children of the previous owner follow the piece; a piece whose size has no
            // unit leaves its border children as they are.
            if (child.hasSize() && unit != null && unit.equals(child.getSize().getOwner())) {
               child.getSize().setOwner(actor);
            }
         }
      }

      element.getSize().setOwner(actor);
      Board board = world.getBoard();
      int baseX = element.getPosition().getCoordinate().getX();
      int baseY = element.getPosition().getCoordinate().getY();

      // Neighbouring land tiles pass to the new owner unless the old owner still has a piece on them.
      for(int d = 0; d < Direction.getValues().length; ++d) {
         Direction direction = Direction.getValues()[d];
         int neighborX = baseX + direction.getDeltaX();
         // The y offset depends on baseX as well as on the direction, so neighbours are found from
         // the piece's column rather than from a fixed offset.
         int neighborY = baseY + direction.getDeltaY(baseX);
         if (board.isInBounds(neighborX, neighborY)) {
            Tile tile = board.tileAt(neighborX, neighborY);
            // With no previous owner, only unowned land qualifies. free then stays true, because
            // every occupant check needs a unit, so all unowned neighbouring land goes to the new
            // owner.
            if (tile.isLand() && (tile.getOwner() == null || unit != null && unit.equals(tile.getOwner()))) {
               boolean free = true;

               for(int layer = 0; layer < Level.getValues().length; ++layer) {
                  Element occupant = tile.getUnit(Level.getValues()[layer]);
                  if (occupant != null) {
                     if (occupant.hasSize() && unit != null && unit.equals(occupant.getSize().getOwner())) {
                        free = false;
                        break;
                     }

                     if (occupant.hasBorder()) {
                        for(int j = 0; j < occupant.getBorder().size(); ++j) {
                           Element child = occupant.getBorder().get(j);
                           if (child.hasSize() && unit != null && unit.equals(child.getSize().getOwner())) {
                              free = false;
                              // This break leaves only the child loop. free is already false, so
                              // the tile is skipped even though the remaining layers are still
                              // scanned.
                              break;
                           }
                        }
                     }
                  }
               }

               if (free) {
                  tile.setOwner(actor);
               }
            }
         }
      }

      if (element.hasLink()) {
         element.getLink().setKind(2);
         element.getLink().setAmount(element.getLink().getAmount() + world.getBoard().getDecor().getLinkBonus());
      }

   }

   public Unit resolveDestination(World world) {
      return this.destination == null ? null : world.getActorFor(this.destination);
   }

   public Element resolveUnit(World world) {
      return world.getPieceFor(this.origin);
   }

   public ClaimTerritoryOrder() {
   }

   public static Count setOrigin(ClaimTerritoryOrder order, Count c) {
      order.origin = c;
      return c;
   }

   public static Count setDestination(ClaimTerritoryOrder order, Count d) {
      order.destination = d;
      return d;
   }

   public static ClaimTerritoryOrder create(World world, Element element) {
      // Example: 2 border children and an upkeep of 10 give targetChance 20. Draws 0 to 20 return
      // null, so the order survives 79 of 100 draws. With no children, a draw of 0 still returns
      // null.
      int chance = world.getTurnCounter().nextInt(100);
      int targetChance = element.getBorder().size() * world.getBoard().getDecor().getUnitUpkeep();
      if (chance <= targetChance) {
         return null;
      } else {
         Tile tile = element.getPosition().getTile();

         for(int layer = 0; layer < Level.getValues().length; ++layer) {
            Element unit = tile.getUnit(Level.getValues()[layer]);
            if (unit != null && unit.hasSize() && unit.getSize().hasOccupant()) {
               return null;
            }
         }

         Unit bestRebel = null;
         int bestScore = Integer.MIN_VALUE;
         // A recipient is chosen only if the options are enabled and a second draw falls below the
         // rebel chance; otherwise the destination stays null.
         if (world.getOptions().isEnabled() && world.getTurnCounter().nextInt(100) < world.getBoard().getDecor().getRebelChance()) {
            for(int u = 0; u < world.getPlayerCount(); ++u) {
               Unit candidate = world.getUnit(u);
               if (candidate.isActive() && !candidate.equals(element.getSize().getOwner())) {
                  Stance stance = element.getSize().hasOwner() ? element.getSize().getOwner().getVisual().getStance(candidate) : null;
                  // Among active units other than the current owner, and not in alliance,
                  // protector or protectorate stance with it, the highest getBoundX wins. A tie is
                  // settled by a coin draw, so a later equal candidate replaces the earlier one
                  // half the time. When the piece has no owner the stance is null, and only the
                  // activity and owner checks apply.
                  if (stance != Stance.ALLIANCE && stance != Stance.PROTECTOR && stance != Stance.PROTECTORATE && (candidate.getBoundX(world) > bestScore || candidate.getBoundX(world) == bestScore && world.getTurnCounter().nextInt(2) == 0)) {
                     bestScore = candidate.getBoundX(world);
                     bestRebel = candidate;
                  }
               }
            }
         }

         ClaimTerritoryOrder order = new ClaimTerritoryOrder();
         order.origin = element.getId();
         order.destination = bestRebel != null ? bestRebel.getPositionValue() : null;
         return order;
      }
   }

   @Override
   public void writePayload(World world) {
   }

   @Override
   public int getType() {
      return 916;
   }
}
