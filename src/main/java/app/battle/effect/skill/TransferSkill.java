/*
 * Adds a diplomacy record to a unit's own sight value with a fixed true flag. create requires a
 * non-null record and a target equal to the acting unit, and stores the record's location and the
 * unit's position id. writePayload resolves both from the world and calls apply. create returns
 * null when either check fails.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.DiplomacyEvents;
import app.diplomacy.Unit;
import app.pathfind.PathFinder;
import app.net.protocol.message.Message;
import app.id.Count;
import app.loader2.AbstractSerializer;

public final class TransferSkill extends Message
{

  public static final AbstractSerializer<TransferSkill> serializer =
      new PairRecordAdapter();

  public Count source;
  public Count target;

  public TransferSkill()
  {
    super();
  }

  @Override
  public int getType()
  {
    return 505;
  }

  public DiplomacyEvents getRecords(final World world)
  {
    // The record is found by source inside the target unit's sight value, so the unit must resolve
    // when the message is applied.
    return world.getActorFor(this.target).getSightValue().getRecordFor(this.source);
  }

  public Unit getTargetUnit(final World world)
  {
    return world.getActorFor(this.target);
  }

  @Override
  public void writeBody(final World world)
  {
    // do nothing.
  }

  @Override
  public void writePayload(final World world)
  {
    apply(world, getRecords(world), getTargetUnit(world));
  }

  public static TransferSkill create(final Unit actor, final World world, 
      final PathFinder<Element, ElementData, Unit> path, final DiplomacyEvents records, final Unit target)
  {
    if (records == null)
    {
      return null;
    }
    // A unit can only add records to itself; any other target yields null.
    if (!actor.equals(target))
    {
      return null;
    }
    final TransferSkill testament = new TransferSkill();
    testament.source = records.getLocation();
    testament.target = target.getPositionValue();
    return testament;
  }

  public static void apply(final World world, final DiplomacyEvents records, 
      final Unit target)
  {
    // The second argument is fixed at true here.
    target.getSightValue().addRecord(records, true);
  }

}
