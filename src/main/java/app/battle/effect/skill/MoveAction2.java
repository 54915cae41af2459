/*
 * Builds and applies a message for a diplomatic action of a given ActionType between two units.
 * create checks the owner, both units, the kind, the helper and tool quantities, the trade and
 * diplomacy rule flags, and that neither side already has a record under its chosen ref, returning
 * null on any failure. On success it stores ids instead of objects, with null for each absent
 * optional object. writePayload turns the ids back into objects through World and passes them to
 * apply. apply reserves the two refs in each side's sight, deducts the helper amount and opens the
 * event pair.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.net.protocol.message.Message;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.EffectRecord;
import app.diplomacy.EventList;
import app.diplomacy.Invention;
import app.diplomacy.DiplomacyEvents.Agreement.ActionType;
import app.diplomacy.Unit;
import app.model.card.Card;
import app.pathfind.PathFinder;
import app.id.Count;

/**
 * Action that files a diplomatic proposal of a given kind from one unit to another.
 */
public final class MoveAction2 extends Message {

	public static final app.loader2.AbstractSerializer<MoveAction2> SERIALIZER = new MoveActionSerializer();

	public Count sourceTile;

	public Count targetTile;

	public Count sourceUnit;

	public Count targetUnit;

	public ActionType kind;

	public Count helper;

	public int helperQty;

	public Count toolUsed;

	public int toolQty;

	public Count agreement1;

	public Count agreement2;

	public Count destTile;

	public Count tileRef;

	public int unitCount;

	public int extraCount;

	public int bonus;

	// Used by the serializer, which passes null.
	public MoveAction2(MoveActionSerializer serializer) {
		this();
	}

	public MoveAction2() {
	}

	/**
	 * sourceTile and targetTile are refs that are kept as given and used as the record keys on
	 * each side; every object argument is reduced to its id.
	 */
	public static MoveAction2 create(Unit owner, World world,
									 PathFinder<Element, ElementData, Unit> pf, Count sourceTile, Count targetTile, Unit sourceUnit, Unit targetUnit,
									 ActionType kind, Card helper, int helperQty, Card toolUsed, int toolQty,
									 Invention agreement1, Invention agreement2, Unit destTile, Element tileRef, int unitCount, int extraCount, int bonus) {
		if (!owner.equals(sourceUnit)) {
			return null;
		}

		if (sourceUnit == null || !sourceUnit.isActive() || targetUnit == null || !targetUnit.isActive()) {
			return null;
		}

		if (sourceUnit.equals(targetUnit)) {
			return null;
		}

		if (kind == null) {
			return null;
		}

		// Hostile kinds also need diplomacy enabled and no treaty active on the current turn.
		if (kind.isHostile() && !world.getRuleFlags().isDiplomacy()) {
			return null;
		}

		if (kind.isHostile() && sourceUnit.getSight().hasAcceptedResponse(targetUnit, world.getClock().getTurn())) {
			return null;
		}

		if (helperQty < 0) {
			return null;
		}

		// A zero helperQty skips both holding checks. Other kinds need the full quantity on hand:
		// a holding of 3 with helperQty 5 is refused, while a holding of 5 passes. SUPPORT_OFFER
		// only needs a positive holding, because apply bounds the amount by the holding later.
		if (helperQty != 0) {
			if (kind != ActionType.SUPPORT_OFFER && sourceUnit.getEffectOn(helper) < helperQty) {
				return null;
			} else if (kind == ActionType.SUPPORT_OFFER && sourceUnit.getEffectOn(helper) <= 0) {
				return null;
			}
		}

		// toolQty is checked only for sign; it is never compared against any holding of toolUsed.
		if (toolQty < 0) {
			return null;
		}

		// When trade is disabled, these four kinds are refused whether or not they are hostile.
		if (!world.getRuleFlags().isTradeEnabled()) {
			if (kind == ActionType.SUPPORT_OFFER
					|| kind == ActionType.SUPPORT_QUERY
					|| kind == ActionType.TRADE_CALL
					|| kind == ActionType.TRADE_SELL) {
				return null;
			}
		}

		if (!sourceUnit.getStance().contains(targetUnit)) {
			return null;
		}

		// Rejects a ref that already has a record on its side. apply reserves these same
		// refs before submitting.
		if (sourceUnit.getSight().findRecord(sourceTile) != null) {
			return null;
		}

		if (targetUnit.getSight().findRecord(targetTile) != null) {
			return null;
		}

		// Optional objects become ids, or null when absent; the matching getters below return null
		// for a null id without querying World.
		MoveAction2 action = new MoveAction2();
		action.sourceTile = sourceTile;
		action.targetTile = targetTile;
		action.sourceUnit = sourceUnit.getId();
		action.targetUnit = targetUnit.getId();
		action.kind = kind;
		action.helper = helper != null ? helper.getId() : null;
		action.helperQty = helperQty;
		action.toolUsed = toolUsed != null ? toolUsed.getId() : null;
		action.toolQty = toolQty;
		action.agreement1 = agreement1 != null ? agreement1.getId() : null;
		action.agreement2 = agreement2 != null ? agreement2.getId() : null;
		action.destTile = destTile != null ? destTile.getId() : null;
		action.tileRef = tileRef != null ? tileRef.getId() : null;
		action.unitCount = unitCount;
		action.extraCount = extraCount;
		action.bonus = bonus;
		return action;
	}

	@Override
	public void writePayload(World world) {
		// The arguments line up with apply's parameters: helper card and helperQty, toolUsed card
		// and toolQty, the agreement1 and agreement2 inventions, the destTile unit and the tileRef
		// element. Several getter names differ from the fields they read, so match them by field.
		apply(world, getSourceLocationRef(), getTargetLocationRef(), resolveSourceUnit(world), resolveTargetUnit(world), getKind(), getHelperLocation(world), getMoveCostValue(), getTileRef(world), getCost(), getSourceTileLoc(world), getTargetTileLoc(world),
				getDestLocation(world), resolveElement(world), getUnitCountValue(), getExtraCountValue(), getBonusValue());
	}

	@Override
	public int getType() {
		// Fixed type code for this message, distinct from the 507 and 102 used by the other
		// messages here.
		return 501;
	}

	/**
	 * Nothing happens in writeBody; the whole effect runs in writePayload.
	 */
	@Override
	public void writeBody(World world) {
	}

	public ActionType getKind() {
		return kind;
	}

	/**
	 * Returns helperQty, the helper amount that create checked against the source's holding;
	 * getCost below returns toolQty.
	 */
	public int getMoveCostValue() {
		return helperQty;
	}

	/**
	 * Reads agreement1; getTargetTileLoc below reads agreement2.
	 */
	public Invention getSourceTileLoc(World world) {
		return this.agreement1 != null ? world.getInvention(agreement1) : null;
	}

	public Invention getTargetTileLoc(World world) {
		return this.agreement2 != null ? world.getInvention(agreement2) : null;
	}

	/**
	 * Reads the toolUsed id, not tileRef; resolveElement is the method that reads tileRef.
	 */
	public Card getTileRef(World world) {
		return this.toolUsed != null ? world.getCard(toolUsed) : null;
	}

	public int getCost() {
		return toolQty;
	}

	public Card getHelperLocation(World world) {
		return this.helper != null ? world.getCard(helper) : null;
	}

	public int getUnitCountValue() {
		return unitCount;
	}

	public int getExtraCountValue() {
		return extraCount;
	}

	public int getBonusValue() {
		return bonus;
	}

	public Count getTargetLocationRef() {
		return targetTile;
	}

	public Count getSourceLocationRef() {
		return sourceTile;
	}

	public Unit resolveSourceUnit(World world) {
		return world.getUnit(sourceUnit);
	}

	public Unit resolveTargetUnit(World world) {
		return world.getUnit(targetUnit);
	}

	public Unit getDestLocation(World world) {
		return this.destTile != null ? world.getUnit(destTile) : null;
	}

	public Element resolveElement(World world) {
		return this.tileRef != null ? world.getElement(tileRef) : null;
	}

	/**
	 * Each static setter stores one field and returns the value. setSourceLocationRef fills
	 * targetTile, setTargetLocationRef fills sourceUnit, setTargetLocation fills helper,
	 * setSourceTileLocRef fills toolUsed, setTargetTileLocRef fills agreement1 and setDestLocation
	 * fills agreement2. MoveActionSerializer.readObject relies on this exact mapping.
	 */
	public static ActionType setKind(MoveAction2 action, ActionType kind) {
		action.kind = kind;
		return kind;
	}

	public static Count setSourceLocation(MoveAction2 action, Count origin) {
		return action.sourceTile = origin;
	}

	public static Count setSourceLocationRef(MoveAction2 action, Count tile) {
		return action.targetTile = tile;
	}

	public static Count setTargetLocationRef(MoveAction2 action, Count tile) {
		return action.sourceUnit = tile;
	}

	public static Count setTargetUnitRef(MoveAction2 action, Count tile) {
		return action.targetUnit = tile;
	}

	public static Count setTargetLocation(MoveAction2 action, Count tile) {
		return action.helper = tile;
	}

	public static Count setSourceTileLocRef(MoveAction2 action, Count tile) {
		return action.toolUsed = tile;
	}

	public static Count setTargetTileLocRef(MoveAction2 action, Count tile) {
		return action.agreement1 = tile;
	}

	public static Count setDestLocation(MoveAction2 action, Count units) {
		return action.agreement2 = units;
	}

	public static Count setDestTileRef(MoveAction2 action, Count destTile) {
		return action.destTile = destTile;
	}

	public static Count setTileRefId(MoveAction2 action, Count tileRef) {
		return action.tileRef = tileRef;
	}

	public static int setUnitCount(MoveAction2 action, int unitCount) {
		return action.unitCount = unitCount;
	}

	public static int setExtraCount(MoveAction2 action, int i) {
		return action.extraCount = i;
	}

	public static int setBonus(MoveAction2 action, int k) {
		return action.bonus = k;
	}

	public static int setHelperQty(MoveAction2 action, int l) {
		return action.helperQty = l;
	}

	public static int setToolQty(MoveAction2 action, int m) {
		return action.toolQty = m;
	}

	public static Count sourceTileOf(MoveAction2 action) {
		return action.sourceTile;
	}

	public static Count targetTileOf(MoveAction2 action) {
		return action.targetTile;
	}

	public static Count agreement2Of(MoveAction2 action) {
		return action.agreement2;
	}

	public static Count destTileOf(MoveAction2 action) {
		return action.destTile;
	}

	public static Count tileRefOf(MoveAction2 action) {
		return action.tileRef;
	}

	public static int unitCountOf(MoveAction2 action) {
		return action.unitCount;
	}

	public static int extraCountOf(MoveAction2 action) {
		return action.extraCount;
	}

	public static int bonusOf(MoveAction2 action) {
		return action.bonus;
	}

	public static Count sourceUnitOf(MoveAction2 action) {
		return action.sourceUnit;
	}

	public static Count targetUnitOf(MoveAction2 action) {
		return action.targetUnit;
	}

	public static ActionType kindOf(MoveAction2 action) {
		return action.kind;
	}

	public static Count helperOf(MoveAction2 action) {
		return action.helper;
	}

	public static int helperQtyOf(MoveAction2 action) {
		return action.helperQty;
	}

	public static Count toolUsedOf(MoveAction2 action) {
		return action.toolUsed;
	}

	public static int toolQtyOf(MoveAction2 action) {
		return action.toolQty;
	}

	public static Count agreement1Of(MoveAction2 action) {
		return action.agreement1;
	}

	/**
	 * No argument is null-checked: both units are dereferenced at once, and helper is passed to
	 * getEffectOn whenever helperQty is non-zero.
	 */
	public static void apply(World world, Count sourceLocationRef, Count targetLocationRef, Unit sourceLocation, Unit targetLocation, ActionType kind, Card helper, int helperQty, Card toolUsed, int toolQty, Invention agreement1, Invention agreement2, Unit destLocation, Element tileRef, int unitCount, int extraCount, int bonus) {
		// The refs are inserted before the kind check, so they are reserved even when kind is null
		// and no pair is opened.
		sourceLocation.getSight().insertView(sourceLocationRef);
		targetLocation.getSight().insertView(targetLocationRef);

		if (kind != null) {
			// If there's helper involved, then it's subtracted.
			if (helperQty != 0) {
				// Only SUPPORT_OFFER passes the amount through MathUtils.limit against the current
				// holding. Other kinds subtract helperQty as is, which create already checked does
				// not exceed the holding; for example, a holding of 7 and helperQty 5 leaves 2.
				// The reassigned helperQty is also what EffectRecord receives below.
				if (kind == ActionType.SUPPORT_OFFER) {
					helperQty = app.math.MathUtils.limit(helperQty, sourceLocation.getEffectOn(helper));
				}
				sourceLocation.setTerrainCostValue(helper, sourceLocation.getEffectOn(helper) - helperQty);
			}

			// The pair is keyed by both refs and stamped with the world clock's current turn, and
			// all the remaining arguments are bundled into one EffectRecord.
			EventList.openPairWithTerms(sourceLocationRef, targetLocationRef, world.getClock().getTurn(), sourceLocation, targetLocation, kind,
					EffectRecord.create(helper, helperQty, toolUsed, toolQty, agreement1, agreement2, destLocation, tileRef, unitCount,
					extraCount, bonus));
		}
	}
}
