/*
 * Groups the commands recorded for one unit, keyed by a Count taken from the unit's position
 * value; a null key stands for no unit. The command list keeps insertion order. EntryList uses the
 * key comparisons here to find and replace entries.
 */
package app.journal.wire;

import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;
import java.util.List;

public final class Entry {
   public static final AbstractSerializer<Entry> SERIALIZER = new EntrySerializer();
   /**
    * Null when the entry was built for a null unit. hasKey treats two null keys as equal.
    */
   public Count key;
   public List<Command> commands;

   /**
    * The argument is ignored. This form leaves key and commands null for EntrySerializer to fill
    * through the static setters.
    */
   public Entry(EntrySerializer serializer) {
      this();
   }

   public static Count getKey(Entry entry) {
      return entry.key;
   }

   public static List getCommands(Entry entry) {
      return entry.commands;
   }

   public static Count setKey(Entry entry, Count key) {
      entry.key = key;
      return key;
   }

   public static List setCommands(Entry entry, List commands) {
      entry.commands = commands;
      return commands;
   }

   public Entry() {
   }

   public Entry(Unit unit) {
      Count position;
      if(unit != null) {
         position = unit.getPositionValue();
      } else {
         position = null;
      }

      this.key = position;
      this.commands = new ArrayList<>(64);
   }

   public boolean hasKey(Entry other) {
      return this.key == null?other.key == null:this.key.equals(other.key);
   }

   /**
    * True when both key and unit are absent, or both are present with equal keys. A null key never
    * matches a real unit, and a set key never matches a null unit.
    */
   public boolean hasUnitKey(Unit unit) {
      if(this.key == null) {
         if(unit == null) {
            return true;
         }
      } else if(unit != null) {
         return this.key.equals(unit.getPositionValue());
      }

      return false;
   }

   /**
    * Maps the stored key back to a unit through the given world, so the result depends on which
    * world is passed in.
    */
   public Unit resolveKey(World world) {
      return this.key == null?null:world.getActorFor(this.key);
   }

   public int size() {
      return this.commands.size();
   }

   public boolean hasCommands() {
      return this.commands.size() >= 1;
   }

   public Command getCommand(int index) {
      return this.commands.get(index);
   }

   public Command get(int index) {
      return this.getCommand(index);
   }

   public void addCommand(Command command) {
      this.commands.add(command);
   }

   public void clearCommands() {
      this.commands.clear();
   }

   /**
    * Throws an IndexOutOfBoundsException on an empty list, because the index would be -1.
    * lastCommand returns null in that case instead.
    */
   public void removeLastCommand() {
      List<Command> commands = this.commands;
      commands.remove(commands.size() - 1);
   }

   public Command lastCommand() {
      if(this.commands.size() > 0) {
         List<Command> commands = this.commands;
         return commands.get(commands.size() - 1);
      } else {
         return null;
      }
   }
}
