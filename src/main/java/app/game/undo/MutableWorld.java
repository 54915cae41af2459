/*
 * Declares the operations a mutable game world offers: setters for settings and tiles, adding and
 * removing elements, entities and filters, rollback and alteration entry points, state queries,
 * and label factories. The only code with a body is the nested BaseMutableWorld, which fixes
 * apply() as isReady() and isComplete() taken together. The interface itself sets no order in
 * which its methods must be called.
 */
package app.game.undo;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.DiplomacyEvents;
import app.diplomacy.DrawOffer;
import app.diplomacy.Invention;
import app.diplomacy.LevelValue;
import app.diplomacy.Occupant;
import app.diplomacy.SetupSource;
import app.diplomacy.Unit;
import app.estate.codec.Army;
import app.estate.codec.Estate;
import app.game.map.Tile;
import app.model.codec.MoveUnit;
import app.id.Count;
import app.journal.wire.Entry;
import app.model.card.Card;
import app.net.protocol.message.Message;
import app.plan.codec.Plan;
import app.render.task.Signal;
import game.map.hex.HexCoordinate;
import game.map.hex.TileKind;
import game.world.load.alter.Alter;

public interface MutableWorld {

    void setSpeed(int speed);

    void setLayout(Invention invention);

    void setBorder(DrawOffer drawOffer);

    void setFoodStat(LevelValue levelValue);

    void setTileAt(Card card, int i);

    void placeBuilding(Unit unit, DiplomacyEvents.Agreement.ActionType actionType, Card card, int i1, Card card1, int i2, Invention invention, Invention invention1, Unit unit2, Element element);

    void setEntityName(Unit entity, String name);

    void setEnabled(DiplomacyEvents.Agreement event, boolean enabled);

    void setProperty(DiplomacyEvents riverFlowInvention);

    void setPropertyFlag(DiplomacyEvents topologyInvention, boolean mirroredTopology);

    void applyOccupant(Occupant.Mask handler);

    void applySetup(SetupSource step, boolean enabled);

    void setHandler(SetupSource setupSource, boolean enabled);

    void addItem(Element element);

    void addItemWith(Element element, HexCoordinate key);

    void addBatch(Element element, TileKind group, HexCoordinate[] layout, Tile apply, Element row);

    void addTimer(Element element, MoveUnit.Stats.Power metadata);

    void addHandler(Element element, Army insignia);

    void addFilter(Element element, Estate remote);

    void addNamedItem(Element element, String name);

    /**
     * Takes the same parameters as SimulationSession.rollback: a completion signal and whether the
     * rollback is controlled.
     */
    void rollback(Signal onComplete, boolean controlled);

    void applyAlteration(Alter readAlterationFrom);

    void castVote(boolean yay);

    void loadBytes(byte[] completeFileContents);

    /**
     * BaseMutableWorld.apply checks this first; when it returns false, isComplete is not called at
     * all.
     */
    boolean isReady();

    /**
     * BaseMutableWorld makes this final, so its subclasses cannot redefine it and must work
     * through isReady and isComplete instead.
     */
    boolean apply();

    Message getEntry(int i);

    void reset();

    void removeItem(LevelValue levelValue);

    void removeTileAt(Card card, int i);

    void removeEntity(Unit player);

    void renameEntity(Unit player, String enterNewName);

    void removeElement(Element leftShip);

    void removeFilter(Element element, Estate remote);

    void setEmployingGovernors(boolean employ);

    int count();

    @Deprecated
    void removeLegacyItem(LevelValue levelValue);

    void selectEntity(Unit entity);

    void clearItem(Element wallsInvention);

    @Deprecated
    void removeLegacy(LevelValue levelValue);

    void discard(Element element);

    boolean isEmpty();

    void addItemEnd(LevelValue levelValue);

    void skipItem(Element element);

    boolean isComplete();

    void fetchItem(Element element);

    void levelUp(Element element);

    boolean isFull();

    int getSize();

    void processItem(Element element);

    void handleItem(Element element);

    boolean isValid();

    void finish();

    void finishItem(Element element);

    Entry getSnapshot();

    void dropItem(Element element);

    void flush();

    Element getCurrentElement();

    /**
     * Abstract, so it needs to implement only apply; every other method of the interface is left
     * to its subclasses.
     */
    abstract class BaseMutableWorld implements MutableWorld {

        @Override
        public final boolean apply() {
            return this.isReady() && this.isComplete();
        }
    }

    /**
     * These three are declared after the nested class. Their position has no effect, and they are
     * still abstract members that every implementation must supply.
     */
    Plan resolveEntity(Unit currentPlayer);

    Count makeLabel(Tile tile, ElementData labelStyle, String point);

    Count makeTitleLabel(Element element, ElementData mainStyle, String name);

}
