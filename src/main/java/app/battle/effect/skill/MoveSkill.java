/*
 * Builds and carries out a message that adds a new element from an ElementData, passing an
 * existing source element to the world, on behalf of the unit that controls the source. create
 * checks the source's ownership, the requirements and the source tile's occupant, then stores the
 * source key, the ElementData id, the new element's id and a label. writePayload resolves these
 * against the world and passes them to apply, which mirrors AttackSkill.apply but adds the element
 * with addUnit and adds the tile occupant's balance to the defense bonus. create returns null when
 * a check fails.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.civ.Element;
import app.civ.ElementData;
import game.map.hex.Direction;
import app.diplomacy.Unit;
import app.pathfind.PathFinder;
import app.net.protocol.message.Message;
import app.id.Count;
import app.loader2.AbstractSerializer;

public final class MoveSkill extends Message
{

  public static final AbstractSerializer<MoveSkill> serializer =
      new NamedLocationAdapter();

  /**
   * Id that apply reserves and then gives to the element that addUnit creates.
   */
  public Count destination;
  public Count source;
  public Count target;
  public String label;

  public MoveSkill()
  {
    super();
  }

  @Override
  public int getType()
  {
    return 402;
  }

  public Element getSourceElement(final World world)
  {
    return world.getPieceFor(this.source);
  }

  public ElementData getTargetElementData(final World world)
  {
    return world.getElementDataFor(this.target);
  }

  public Count getDestination()
  {
    return destination;
  }

  public String getLabel()
  {
    return this.label;
  }

  @Override
  public void writeBody(final World world)
  {
    // do nothing.
  }

  @Override
  public void writePayload(final World world)
  {
    // The source and ElementData are looked up by id at apply time, so both must still exist in
    // the world.
    apply(world, getSourceElement(world), getTargetElementData(world), 
        getDestination(), getLabel());
  }

  public static MoveSkill create(final Unit actor, final World world, 
      final PathFinder<Element, ElementData, Unit> finder, 
      final Element source, final ElementData target, final Count destination, 
      final String label)
  {
    if (source == null)
    {
      return null;
    }
    if (!target.hasImage())
    {
      return null;
    }
    if (!target.getImage().hasRequirements(actor))
    {
      return null;
    }
    // A source with a size component needs an owner equal to the actor; one without falls back to
    // the owner chosen for its tile. apply picks the actor the same way, so the two branches must
    // stay in step.
    if (source.hasSize())
    {
      if (!source.getSize().hasOwner()
          || !source.getSize().getOwner().equals(actor))
      {
        return null;
      }
    }
    else
    {
      if (!actor.equals(source.getPosition().getTile().chooseOwner(world)))
      {
        return null;
      }
    }
    if (!target.getImage().canApplyTo(world, source))
    {
      return null;
    }
    // Same rule as AttackSkill: the occupant of the source's tile needs population at least the
    // resident space, and the short-circuit avoids calling getLink on null.
    if (target.getImage().getResidentSpace() > 0)
    {
      if (source.getPosition().getTile().chooseOccupant(world) == null
          || source.getPosition().getTile().chooseOccupant(world).getLink().getPopulation()
          < target.getImage().getResidentSpace())
      {
        return null;
      }
    }
    // apply subtracts build points from this occupant's population, so it must exist.
    if (target.getImage().getBuildPoints() > 0
        && source.getPosition().getTile().chooseOccupant(world) == null)
    {
      return null;
    }
    final MoveSkill move = new MoveSkill();
    move.source = source.getKey();
    move.target = target.getValue();
    move.destination = destination;
    move.label = label;
    return move;
  }

  public static void apply(final World world, final Element source, 
      final ElementData target, final Count destination, final String label)
  {
    Unit actor;
    if (source.hasSize())
    {
      actor = source.getSize().getOwner();
    }
    else
    {
      actor = source.getPosition().getTile().chooseOwner(world);
    }
    world.reserveLocationId(destination);
    target.getImage().deductCosts(actor);
    // The occupant is fetched unconditionally but only dereferenced when build points are
    // positive.
    final Element occupant = source.getPosition().getTile().chooseOccupant(world);
    if (target.getImage().getBuildPoints() > 0)
    {
      final int target0 = occupant.getLink().getPopulation() 
          - target.getImage().getBuildPoints();
      occupant.getLink().setPopulation(world, target0);
    }
    // The new element takes the id reserved above.
    final Element destinationElement = world.addUnit(destination, target, source);
    if (destinationElement.isVisible())
    {
      destinationElement.getImage().setFacing(Direction.DEG_180);
      // percentage bonus of the actor plus that of the current occupant
      int strength = actor.getStats().getDefense();
      final Element resident = destinationElement.getPosition().getTileOrHostTile().chooseOccupant(world);
      if (resident != null)
      {
        // Example: actor defense 20 and occupant balance 10 give strength 30; with base 40 the
        // damage is 40 + 1200 / 100 = 52.
        strength += resident.getLife().getBalance().getValue();
      }
      int totalValue = destinationElement.getImage().getDefenseBase();
      totalValue += strength * totalValue / 100;
      destinationElement.getImage().setDamage(totalValue);
      if (destinationElement.getTemplate().getCostMatrix().getCost() > 0)
      {
        // Damage minus cost, clamped at zero; a health of zero marks the element active.
        int defense = destinationElement.getImage().getDamage() 
            - destinationElement.getTemplate().getCostMatrix().getCost();
        if (defense < 0)
        {
          defense = 0;
        }
        destinationElement.getImage().setHealth(defense);
        if (defense == 0)
        {
          destinationElement.getImage().setActive(true);
        }
      }
    }
    if (destinationElement.hasSize())
    {
      destinationElement.getSize().setOwner(actor);
    }
    if (label != null)
    {
      if (destinationElement.hasLink())
      {
        destinationElement.getLink().setLabel(label);
      }
    }
  }

}
