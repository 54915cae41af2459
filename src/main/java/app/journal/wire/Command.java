/*
 * Base for journal commands that change a World and can be undone, each tagged with a long stamp
 * and a numeric type code that the shared SERIALIZER uses to pick a payload format. Subclasses
 * supply apply, undo and toView. The final methods wrap them: commit refreshes the scenario after
 * applying, and a view is built only at the clock time the command was stamped with.
 */
package app.journal.wire;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

public abstract class Command {
   /**
    * One shared instance, used by the entry serializer for every command in an entry.
    */
   public static final AbstractSerializer<Command> SERIALIZER = new CommandSerializer();
   public long stamp;

   public Command(long stamp) {
      this.stamp = stamp;
   }

   public static long getStamp(Command command) {
      return command.stamp;
   }

   /**
    * Returns the stamp it stores so the call can be used as an expression. The serializer calls
    * this after reading a payload, which overwrites any stamp the payload reader set.
    */
   public static long setStamp(Command command, long stamp) {
      command.stamp = stamp;
      return stamp;
   }

   public abstract int typeCode();

   public abstract Message toView(Unit unit, World world, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> coordinates);

   // only builds a view while the command's stamp matches the world's clock
   public final Message viewFor(Unit unit, World world, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> coordinates) {
      if(this.stamp != world.getClock().getTime()) {
         return null;
      } else {
         // The list is output scratch space. It is emptied first so that toView sees only the
         // points it adds itself.
         coordinates.clear();
         return this.toView(unit, world, pathFinder, coordinates);
      }
   }

   public abstract void apply(World world);

   public abstract void undo(World world);

   /**
    * Undoes and then applies again. Only the second half refreshes the scenario, because revert
    * calls undo alone.
    */
   public final void replay(World world) {
      this.revert(world);
      this.commit(world);
   }

   public final void commit(World world) {
      this.apply(world);
      world.getScenario().refresh();
   }

   public final void revert(World world) {
      this.undo(world);
   }

   public final long getStamp() {
      return this.stamp;
   }

   public final long getEpoch() {
      return this.stamp;
   }

   public final Message toEvent(Unit unit, World world, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> coordinates) {
      return this.viewFor(unit, world, pathFinder, coordinates);
   }
}
