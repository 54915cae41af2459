/*
 * Queues an Order for a unit, storing each part of the order as a plain value or an id so it can
 * be sent and rebuilt. create copies the order's fields, replacing each referenced object by its
 * id or by null, and takes an entry id from the unit's abilities. writePayload looks each id back
 * up in the world, rebuilds the order with Order.create and adds it to the TurnQueue at the
 * current clock time. Each getter for an optional reference returns null when its id is null.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.civ.Element;
import app.civ.ElementData;
import game.map.hex.HexCoordinate;
import app.diplomacy.Invention;
import app.diplomacy.Order;
import app.diplomacy.TurnQueue;
import app.diplomacy.Unit;
import app.diplomacy.SetupSource.Entry.ActionType;
import app.model.card.Card;
import app.net.protocol.message.Message;
import app.id.Count;
import app.loader2.AbstractSerializer;

public final class SkillEntry
extends Message
{

  public static final AbstractSerializer<SkillEntry> serializer
      = new CachedEntryAdapter();

  /**
   * Entry id taken from the unit's abilities and passed first to TurnQueue.addEntry.
   */
  public Count first;
  /**
   * The unit's position id; create sets it unconditionally and getSecondUnit looks it up without a
   * null check.
   */
  public Count second;
  public Count third;
  public Count fourth;
  public Count fifth;
  public Count sixth;
  public Count seventh;
  public Count eighth;
  public Count ninth;
  /**
   * Holds the order's location, not a time span; it goes back to Order.create unchanged.
   */
  public Count duration;
  /**
   * cost carries the order's turns left, damage its level, power its amount and count its count.
   */
  public int cost;
  public int power;
  public int damage;
  public int count;
  public ActionType owner;
  /**
   * Holds the order's rule.
   */
  public HexCoordinate mode;

  public SkillEntry()
  {
    super();
  }

  @Override
  public int getType()
  {
    return 905;
  }

  public Card getFourthCard(final World world)
  {
    if (this.fourth != null)
    {
      return world.getCardFor(this.fourth);
    }
    return null;
  }

  public Element getSixthElement(final World world)
  {
    if (this.sixth != null)
    {
      return world.getPieceFor(this.sixth);
    }
    return null;
  }

  public ElementData getSeventhElementData(final World world)
  {
    if (this.seventh != null)
    {
      return world.getElementDataFor(this.seventh);
    }
    return null;
  }

  public HexCoordinate getMode()
  {
    return this.mode;
  }

  public Unit getSecondUnit(final World world)
  {
    return world.getActorFor(this.second);
  }

  public int getPower()
  {
    return this.power;
  }

  public Count getDuration()
  {
    return this.duration;
  }

  public ActionType getOwner()
  {
    return this.owner;
  }

  public Unit getEighthUnit(final World world)
  {
    if (this.eighth != null)
    {
      return world.getActorFor(this.eighth);
    }
    return null;
  }

  public Invention getFifthInvention(final World world)
  {
    if (this.fifth != null)
    {
      return world.getInventionFor(this.fifth);
    }
    return null;
  }

  public Unit getNinthUnit(final World world)
  {
    if (this.ninth != null)
    {
      return world.getActorFor(this.ninth);
    }
    return null;
  }

  public Card getThirdCard(final World world)
  {
    if (this.third != null)
    {
      return world.getCardFor(this.third);
    }
    return null;
  }

  public int getCount()
  {
    return this.count;
  }

  public Count getFirst()
  {
    return this.first;
  }

  public int getCost()
  {
    return this.cost;
  }

  public int getDamage()
  {
    return this.damage;
  }

  @Override
  public void writeBody(final World world)
  {
    // do nothing.
  }

  @Override
  public void writePayload(final World world)
  {
    // The entry is stamped with the clock time when the message is applied, not when create ran.
    TurnQueue.addEntry(getFirst(), world.getClock().getTime(), 
        getSecondUnit(world), getOwner(), 
        Order.create(getThirdCard(world), getCount(), getFourthCard(world), getPower(), getFifthInvention(world), getDamage(), 
            getCost(), getSixthElement(world), getSeventhElementData(world), getDuration(), getMode(), getEighthUnit(world), getNinthUnit(world)));
  }

  public static SkillEntry create(final World world, final Unit unit, final ActionType owner, final Order order)
  {
    final SkillEntry e = new SkillEntry();
    // Asks the unit's abilities value for the next id each time create runs.
    e.first = unit.getAbilitiesValue().nextId(world);
    e.second = unit.getPositionValue();
    e.owner = owner;
    // The fields follow the order of Order.create, which writePayload rebuilds the order with.
    e.third = order.getSource() != null ? order.getSource().getValue() : null;
    e.count = order.getCount();
    e.fourth = order.getTarget() != null ? order.getTarget().getValue() : null;
    e.power = order.getAmount();
    e.fifth = order.getInvention() != null ? order.getInvention().getValue() : null;
    e.damage = order.getLevel();
    e.cost = order.getTurnsLeft();
    // The unit is referenced by getId rather than getValue or getPositionValue, and
    // getSixthElement resolves it with getPieceFor.
    e.sixth = order.getUnit() != null ? order.getUnit().getId() : null;
    e.seventh = order.getRoute() != null ? order.getRoute().getValue() : null;
    e.duration = order.getLocation();
    e.mode = order.getRule();
    // Both tasks are stored by position id and resolved back with getActorFor.
    e.eighth = order.getFirstTask() != null ? order.getFirstTask().getPositionValue() : null;
    e.ninth = order.getSecondTask() != null ? order.getSecondTask().getPositionValue() : null;
    return e;
  }

}
