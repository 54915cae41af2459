/*
 * Carries an Order between peers in flattened form. create reduces each object the order refers to
 * into a Count id, or null when that part is absent, and copies the int and coordinate parts as
 * they are. IbCodec moves these fields across the stream through the static getters and setters.
 * On the receiving side writePayload resolves the ids back into objects through World lookups,
 * rebuilds the Order with Order.create and adds it via TurnQueue.addHolder, stamped with the
 * receiver's clock time. writeBody is empty, so the message has effect only through writePayload.
 */
package app.battle.effect.skill;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Invention;
import app.diplomacy.Order;
import app.diplomacy.SetupSource.HolderRef;
import app.diplomacy.TurnQueue;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.model.card.Card;
import app.net.protocol.message.Message;
import game.map.hex.HexCoordinate;

public final class IbMessage extends Message {
   /**
    * Comes from nextId on the owner's abilities value; it is passed to TurnQueue.addHolder as is
    * and never resolved.
    */
   public Count ownerRef;
   /**
    * The owner's position value, resolved back to a Unit by resolvePeer.
    */
   public Count peerRef;
   public HolderRef holder;
   /**
    * Id of the order's source, or null when the order has none.
    */
   public Count counterpartRef;
   /**
    * Copied from order.getCount() and returned as the second argument of Order.create.
    */
   public int flags;
   public Count ledgerRef;
   /**
    * Copied from order.getAmount().
    */
   public int sequence;
   public Count lockRef;
   /**
    * amountA holds order.getLevel() and amountB holds order.getTurnsLeft().
    */
   public int amountA;
   public int amountB;
   /**
    * The order's unit id, resolved on receipt as an Element through getPieceFor.
    */
   public Count stateRef;
   public Count historyRef;
   /**
    * The order's location, stored as a Count and passed to Order.create without any lookup.
    */
   public Count timeRef;
   public HexCoordinate plan;
   /**
    * primaryRef and secondaryRef hold the position values of the first and second tasks and are
    * resolved back as actors.
    */
   public Count primaryRef;
   public Count secondaryRef;
   public static final AbstractSerializer<IbMessage> codec = new IbCodec();

   @Override
   public void writeBody(World state) {
   }

   @Override
   public void writePayload(World state) {
      // The arguments follow the parameter order of Order.create. Many of them share a type
      // (Count-derived cards, ints), so swapping two would still compile but would rebuild a
      // different order.
      TurnQueue.addHolder(this.ownerRef(), state.getClock().getTime(), this.resolvePeer(state), this.holder(), Order.create(this.resolveCounterpart(state), this.flags, this.resolveLedger(state), this.sequence, this.resolveLock(state), this.amountA, this.amountB, this.resolveState(state), this.resolveHistory(state), this.timeRef(), this.plan, this.resolvePrimary(state), this.resolveSecondary(state)));
   }

   @Override
   public int getType() {
      // IbMessage, JMessage, JaMessage, KbMessage and LMessage each return a different constant
      // here.
      return 904;
   }

   /**
    * Unlike the resolvers below, this one has no null guard; peerRef is set in create from the
    * owner's position value.
    */
   public Unit resolvePeer(World state) {
      return state.getActorFor(this.peerRef);
   }

   /**
    * Each optional resolver returns null for a null id, so a part the sender's order lacked stays
    * absent in the rebuilt order.
    */
   public Card resolveCounterpart(World state) {
      return this.counterpartRef != null ? state.getCard(this.counterpartRef) : null;
   }

   public Card resolveLedger(World state) {
      return this.ledgerRef != null ? state.getCard(this.ledgerRef) : null;
   }

   public Invention resolveLock(World state) {
      return this.lockRef != null ? state.getInvention(this.lockRef) : null;
   }

   public Unit resolvePrimary(World state) {
      return this.primaryRef != null ? state.getActorFor(this.primaryRef) : null;
   }

   public Unit resolveSecondary(World state) {
      return this.secondaryRef != null ? state.getActorFor(this.secondaryRef) : null;
   }

   public Element resolveState(World state) {
      return this.stateRef != null ? state.getPieceFor(this.stateRef) : null;
   }

   public ElementData resolveHistory(World state) {
      return this.historyRef != null ? state.getElementData(this.historyRef) : null;
   }

   public Count ownerRef() {
      return this.ownerRef;
   }

   public HolderRef holder() {
      return this.holder;
   }

   public int flags() {
      return this.flags;
   }

   public int sequence() {
      return this.sequence;
   }

   public int amountA() {
      return this.amountA;
   }

   public int amountB() {
      return this.amountB;
   }

   public Count timeRef() {
      return this.timeRef;
   }

   public HexCoordinate plan() {
      return this.plan;
   }

   /**
    * ownerRef comes from the owner's abilities, whereas peerRef is the owner's position. Each
    * optional order part becomes null when the getter returns null.
    */
   public static IbMessage create(World state, Unit owner, HolderRef holder, Order order) {
      IbMessage ib = new IbMessage();
      ib.ownerRef = owner.getAbilitiesValue().nextId(state);
      ib.peerRef = owner.getPositionValue();
      ib.holder = holder;
      // The fields follow the order of Order.create, which submit rebuilds the order with.
      ib.counterpartRef = order.getSource() != null ? order.getSource().getValue() : null;
      ib.flags = order.getCount();
      ib.ledgerRef = order.getTarget() != null ? order.getTarget().getValue() : null;
      ib.sequence = order.getAmount();
      ib.lockRef = order.getInvention() != null ? order.getInvention().getValue() : null;
      ib.amountA = order.getLevel();
      ib.amountB = order.getTurnsLeft();
      // The unit part is stored through getId rather than getValue and is read back by
      // resolveState as an Element.
      ib.stateRef = order.getUnit() != null ? order.getUnit().getId() : null;
      ib.historyRef = order.getRoute() != null ? order.getRoute().getValue() : null;
      ib.timeRef = order.getLocation();
      ib.plan = order.getRule();
      ib.primaryRef = order.getFirstTask() != null ? order.getFirstTask().getPositionValue() : null;
      ib.secondaryRef = order.getSecondTask() != null ? order.getSecondTask().getPositionValue() : null;
      return ib;
   }

   /**
    * Static accessors used by IbCodec; each setter returns the value it assigned.
    */
   public static Count getOwnerRef(IbMessage msg) {
      return msg.ownerRef;
   }

   public static HolderRef getHolder(IbMessage msg) {
      return msg.holder;
   }

   public static Count getPeerRef(IbMessage msg) {
      return msg.peerRef;
   }

   public static Count getCounterpartRef(IbMessage msg) {
      return msg.counterpartRef;
   }

   public static int getFlags(IbMessage msg) {
      return msg.flags;
   }

   public static Count getLedgerRef(IbMessage msg) {
      return msg.ledgerRef;
   }

   public static int getSequence(IbMessage msg) {
      return msg.sequence;
   }

   public static Count getLockRef(IbMessage msg) {
      return msg.lockRef;
   }

   public static int getAmountA(IbMessage msg) {
      return msg.amountA;
   }

   public static int getAmountB(IbMessage msg) {
      return msg.amountB;
   }

   public static Count getStateRef(IbMessage msg) {
      return msg.stateRef;
   }

   public static Count getHistoryRef(IbMessage msg) {
      return msg.historyRef;
   }

   public static Count getTimeRef(IbMessage msg) {
      return msg.timeRef;
   }

   public static HexCoordinate getPlan(IbMessage msg) {
      return msg.plan;
   }

   public static Count getPrimaryRef(IbMessage msg) {
      return msg.primaryRef;
   }

   public static Count getSecondaryRef(IbMessage msg) {
      return msg.secondaryRef;
   }

   public static Count setOwnerRef(IbMessage msg, Count ownerRef) {
      msg.ownerRef = ownerRef;
      return ownerRef;
   }

   public static Count setPeerRef(IbMessage msg, Count peerRef) {
      msg.peerRef = peerRef;
      return peerRef;
   }

   public static HolderRef setHolder(IbMessage msg, HolderRef holder) {
      msg.holder = holder;
      return holder;
   }

   public static Count setCounterpartRef(IbMessage msg, Count counterpartRef) {
      msg.counterpartRef = counterpartRef;
      return counterpartRef;
   }

   public static int setFlags(IbMessage msg, int flags) {
      msg.flags = flags;
      return flags;
   }

   public static Count setLedgerRef(IbMessage msg, Count ledgerRef) {
      msg.ledgerRef = ledgerRef;
      return ledgerRef;
   }

   public static int setSequence(IbMessage msg, int sequence) {
      msg.sequence = sequence;
      return sequence;
   }

   public static Count setLockRef(IbMessage msg, Count lockRef) {
      msg.lockRef = lockRef;
      return lockRef;
   }

   public static int setAmountA(IbMessage msg, int amountA) {
      msg.amountA = amountA;
      return amountA;
   }

   public static int setAmountB(IbMessage msg, int amountB) {
      msg.amountB = amountB;
      return amountB;
   }

   public static Count setStateRef(IbMessage msg, Count stateRef) {
      msg.stateRef = stateRef;
      return stateRef;
   }

   public static Count setHistoryRef(IbMessage msg, Count historyRef) {
      msg.historyRef = historyRef;
      return historyRef;
   }

   public static Count setTimeRef(IbMessage msg, Count timeRef) {
      msg.timeRef = timeRef;
      return timeRef;
   }

   public static HexCoordinate setPlan(IbMessage msg, HexCoordinate plan) {
      msg.plan = plan;
      return plan;
   }

   public static Count setPrimaryRef(IbMessage msg, Count primaryRef) {
      msg.primaryRef = primaryRef;
      return primaryRef;
   }

   public static Count setSecondaryRef(IbMessage msg, Count secondaryRef) {
      msg.secondaryRef = secondaryRef;
      return secondaryRef;
   }

   // Used by the codec when reading; the argument is not used.
   public IbMessage(IbCodec fromCodec) {
      this();
   }

   public IbMessage() {
   }
}
