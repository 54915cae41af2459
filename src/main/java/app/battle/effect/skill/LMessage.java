/*
 * Puts an element into a defending state. create checks ownership and defense resources before
 * recording the element key, and writePayload resolves that key and calls settle.
 */
package app.battle.effect.skill;

import app.civ.Element;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import app.civ.ElementData;
import app.estate.codec.UnitOrder;
import game.map.hex.HexCoordinate;

public final class LMessage extends Message {
   public Count stateRef;
   public static final AbstractSerializer<LMessage> codec = new LCodec();

   @Override
   public void writeBody(World state) {
   }

   @Override
   public void writePayload(World state) {
      settle(state, this.resolveState(state));
   }

   @Override
   public int getType() {
      return 405;
   }

   /**
    * When the element has a size, ownership is tested against the size's owner; otherwise it is
    * tested against the owner of the tile at its position. The element also needs a style that
    * canDefend and whose hasDefenseResources accepts the commander, or the result is null.
    */
   public static LMessage create(Unit commander, World state, PathFinder<Element, ElementData, Unit> paths, Element element) {
      if (element == null) {
         return null;
      } else if (element.hasSize() && !commander.equals(element.getSize().getOwner())) {
         return null;
      } else if (!element.hasSize() && !commander.equals(element.getPosition().getTile().getOwner())) {
         return null;
      } else if (element.hasStyle() && element.getStyle().canDefend()) {
         if (!element.getStyle().hasDefenseResources(commander)) {
            return null;
         } else {
            LMessage l = new LMessage();
            l.stateRef = element.getKey();
            return l;
         }
      } else {
         return null;
      }
   }

   public static void settle(World state, Element element) {
      // The owner passed to revertDefense is chosen by the same size-or-tile rule that create
      // uses.
      element.getStyle().revertDefense(element.hasSize() ? element.getSize().getOwner() : element.getPosition().getTile().getOwner());
      if (element.hasText() && element.getStyle().getDefenseBase() > 0) {
         // Moves drop by the defense base and are floored at zero. With 5 moves and base 2 the
         // unit keeps 3; with 1 move and base 2 the result is -1, clamped to 0.
         int deduction = element.getText().getMoves() - element.getStyle().getDefenseBase();
         deduction = deduction < 0 ? 0 : deduction;
         element.getText().setMoves(deduction);
         element.getText().setFortified(true);
      }

      // Any pending order and target are cleared whenever a text part exists, even when the
      // defense base is zero.
      if (element.hasText()) {
         element.getText().setOrder((UnitOrder)null);
         element.getText().setTarget((HexCoordinate)null);
      }

      if (element.hasLink()) {
         element.getLink().setRank(1);
      }

      element.getStyle().setDefending(true);
   }

   public Element resolveState(World state) {
      return state.getPieceFor(this.stateRef);
   }

   public LMessage() {
   }

   // Used by the codec when reading; the argument is not used.
   public LMessage(LCodec fromCodec) {
      this();
   }

   public static Count getStateRef(LMessage msg) {
      return msg.stateRef;
   }

   public static Count setStateRef(LMessage msg, Count stateRef) {
      msg.stateRef = stateRef;
      return stateRef;
   }
}
