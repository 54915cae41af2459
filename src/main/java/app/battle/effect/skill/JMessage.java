/*
 * Applies an Army to an element. On the sender side, create validates the request and returns null
 * when any check fails; otherwise it records the element key and the army value. On receipt,
 * writePayload resolves both ids through World and calls commit. commit charges upkeep against the
 * element's owner and then applies the decree through the element's link.
 */
package app.battle.effect.skill;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.estate.codec.Army;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;

public final class JMessage extends Message {
   public Count stateRef;
   public Count entryRef;
   public static final AbstractSerializer<JMessage> codec = new JCodec();

   public JMessage() {
   }

   // Used by the codec when reading; the argument is not used.
   public JMessage(JCodec fromCodec) {
      this();
   }

   public static JMessage create(Unit commander, World state, PathFinder<Element, ElementData, Unit> paths, Element element, Army explore) {
      // The checks run in order, and the first failure yields null: no element, commander not the
      // owner of the element's size, no army, canAffordAll refusing, or the element lacking a link
      // or its link rejecting canRecruitArmy.
      if (element == null) {
         return null;
      } else if (!commander.equals(element.getSize().getOwner())) {
         return null;
      } else if (explore == null) {
         return null;
      } else if (!explore.canAffordAll(commander, element)) {
         return null;
      } else if (element.hasLink() && element.getLink().canRecruitArmy(state, explore)) {
         JMessage j = new JMessage();
         j.stateRef = element.getKey();
         j.entryRef = explore.getValue();
         return j;
      } else {
         return null;
      }
   }

   /**
    * commit does no validation of its own and relies on the conditions create checked. Upkeep is
    * applied before the decree.
    */
   public static void commit(World state, Element element, Army explore) {
      explore.applyUpkeep(element.getSize().getOwner(), element);
      element.getLink().applyDecree(state, explore);
   }

   @Override
   public void writeBody(World state) {
   }

   @Override
   public void writePayload(World state) {
      commit(state, this.resolveState(state), this.resolveEntry(state));
   }

   @Override
   public int getType() {
      return 412;
   }

   /**
    * Neither resolver guards against a null id.
    */
   public Army resolveEntry(World state) {
      return state.getArmy(this.entryRef);
   }

   public Element resolveState(World state) {
      return state.getPieceFor(this.stateRef);
   }

   public static Count getStateRef(JMessage msg) {
      return msg.stateRef;
   }

   public static Count getEntryRef(JMessage msg) {
      return msg.entryRef;
   }

   public static Count setStateRef(JMessage msg, Count stateRef) {
      msg.stateRef = stateRef;
      return stateRef;
   }

   public static Count setEntryRef(JMessage msg, Count entryRef) {
      msg.entryRef = entryRef;
      return entryRef;
   }
}
