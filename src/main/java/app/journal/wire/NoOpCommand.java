/*
 * A command that does nothing: it has type code 0, builds no view, and has empty apply and undo.
 */
package app.journal.wire;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

public final class NoOpCommand extends Command {
   public NoOpCommand(long stamp) {
      super(stamp);
   }

   public static NoOpCommand create() {
      // CommandSerializer.readObject replaces this -1 stamp with the one read from the stream
      // right after creating the command.
      return new NoOpCommand(-1L);
   }

   @Override
   public int typeCode() {
      // Code 0 appears in no case of CommandSerializer, so writing reaches its no-op default and
      // reading reaches the warning default.
      return 0;
   }

   @Override
   public Message toView(Unit unit, World world, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> coordinates) {
      return null;
   }

   @Override
   public void apply(World world) {
   }

   @Override
   public void undo(World world) {
   }
}
