/*
 * Puts a piece into explore mode and plans where it should explore. create and createIfOwned build
 * an order naming the piece, and writePayload resolves the piece and marks it fortified, with the
 * explore order and no target. createMove scores every reachable tile to choose a destination and
 * asks Movement to plan the route into the caller's list. writeBody is empty.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.net.protocol.message.Message;
import app.civ.Element;
import app.civ.ElementData;
import game.map.hex.HexCoordinate;
import game.map.hex.TileKind;
import app.estate.codec.UnitOrder;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.map.Board;
import app.game.map.Tile;
import app.pathfind.PathFinder;
import app.id.Count;
import app.loader2.AbstractSerializer;

import java.util.List;

public final class ExploreOrder extends Message {
   public static final AbstractSerializer<ExploreOrder> serializer = new PositionEffectSerializer();
   public Count position;

   public ExploreOrder(PositionEffectSerializer marker) {
      this();
   }

   public static Count getPosition(ExploreOrder order) {
      return order.position;
   }

   public static void applyExplore(World world, Element actor) {
      actor.getText().setFortified(true);
      actor.getText().setOrder(UnitOrder.TARGET_EXPLORE);
      actor.getText().setTarget((HexCoordinate)null);
   }

   @Override
   public void writePayload(World world) {
      Element actor = this.resolveUnit(world);
      applyExplore(world, actor);
   }

   public Element resolveUnit(World world) {
      return world.getPieceFor(this.position);
   }

   public ExploreOrder() {
   }

   public static Count setPosition(ExploreOrder order, Count c) {
      order.position = c;
      return c;
   }

   /**
    * Rejects a missing piece, a piece with a size whose owner is not the requester, a piece
    * without text, and a piece already exploring or fortified. A piece without a size passes the
    * ownership check.
    */
   public static ExploreOrder create(Unit owner, World world, PathFinder<Element, ElementData, Unit> finder, Element actor) {
      if (actor == null) {
         return null;
      } else if (actor.hasSize() && !owner.equals(actor.getSize().getOwner())) {
         return null;
      } else if (!actor.hasText()) {
         return null;
      } else if (actor.getText().getOrder() == UnitOrder.TARGET_EXPLORE) {
         return null;
      } else if (actor.getText().isFortified()) {
         return null;
      } else {
         ExploreOrder order = new ExploreOrder();
         order.position = actor.getId();
         return order;
      }
   }

   /**
    * Only checks that the world still resolves the piece's id and that the piece has text. Unlike
    * create, it does not reject pieces that are already exploring or fortified.
    */
   public static ExploreOrder createIfOwned(World world, Element actor) {
      if (actor != null && world.getPieceFor(actor.getId()) != null) {
         if (!actor.hasText()) {
            return null;
         } else {
            ExploreOrder order = new ExploreOrder();
            order.position = actor.getId();
            return order;
         }
      } else {
         return null;
      }
   }

   public static Movement createMove(World world, Element actor, PathFinder<Element, ElementData, Unit> finder, List<HexCoordinate> output) {
      if (actor == null) {
         return null;
      } else if (!actor.hasText()) {
         return null;
      } else {
         Board board = world.getBoard();
         int width = board.getWidth();
         int height = board.getHeight();
         boolean fire = actor.getPosition().getTile().getTerrain().isWater();
         // Every tile is measured with the same flag taken from the actor's own tile, so only
         // tiles in the actor's region under that flag are candidates.
         int zoneId = board.getRegionIndex(actor.getPosition().getTile(), fire);
         HexCoordinate start = actor.getPosition().getCoordinate();
         Unit actorCommander = null;
         if (actor.hasSize()) {
            actorCommander = actor.getSize().getOwner();
         }

         HexCoordinate fallback = null;
         HexCoordinate land = null;
         HexCoordinate sea = null;
         int score = Integer.MIN_VALUE;
         int landScore = Integer.MIN_VALUE;
         int seaScore = Integer.MIN_VALUE;

         for(int y = 0; y < height; ++y) {
            for(int x = 0; x < width; ++x) {
               Tile tile = board.tileAt(x, y);
               if (actor.getPositionData().canEnter(world, tile) && !tile.hasMilitaryUnit() && board.getRegionIndex(tile, fire) == zoneId) {
                  int distance = start.distanceTo(x, y);
                  // Example: distance 3 gives -300, a tile outside the commander's stance adds
                  // 1000000, and a draw of 57 gives 999757. The draw spans 0 to 199 and each step
                  // costs 100, so when the stance bonus is equal a tile one step farther can win,
                  // but a tile two steps farther cannot.
                  int s = -100 * distance;
                  if (actorCommander != null && !actorCommander.getStance().contains(tile.getPosition())) {
                     s += 1000000;
                  }

                  s += world.getTurnCounter().nextInt(200);
                  Unit owner = tile.getOwner();
                  if (!tile.isLand() && s > score) {
                     score = s;
                     fallback = tile.getPosition();
                  }

                  // Land counts only when it is unowned or owned by a unit the commander is at war
                  // with. Without a commander only unowned land qualifies, and the unrevealed pick
                  // is never set.
                  if (tile.isLand() && (owner == null || actorCommander != null && actorCommander.getVisual().getStance(owner) == Stance.AT_WAR) && s > landScore) {
                     landScore = s;
                     land = tile.getPosition();
                  }

                  if (actorCommander != null && !actorCommander.getStance().isRevealedAt(tile.getPosition()) && s > seaScore) {
                     seaScore = s;
                     sea = tile.getPosition();
                  }
               }
            }
         }

         // Uncharted tiles first, then free or hostile land, then the best remaining tile.
         if (sea != null) {
            fallback = sea;
         } else if (land != null) {
            fallback = land;
         } else if (fallback == null) {
            return null;
         }

         TileKind kind = TileKind.NORMAL_TILE;
         // The caller's list is cleared before the path search and again before planning, so the
         // plan starts empty; a null path makes the method return null.
         output.clear();
         HexCoordinate[] resolved = actor.getText().findPath(output, finder, world, kind, fallback);
         if (resolved != null) {
            output.clear();
            return Movement.planMovement(actorCommander, world, finder, output, actor, kind, resolved, world.getBoard().tileAt(fallback), null);
         } else {
            return null;
         }
      }
   }

   @Override
   public void writeBody(World world) {
   }

   @Override
   public int getType() {
      return 418;
   }
}
