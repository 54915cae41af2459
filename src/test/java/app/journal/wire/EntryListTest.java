package app.journal.wire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.dispatch.node.BooleanNode;
import app.dispatch.node.MovementOrder;
import app.id.Count;
import game.map.hex.HexCoordinate;
import game.map.hex.TileKind;
import org.junit.Test;

public class EntryListTest {

  /** A journal keeps one entry per key; its commands read back in order with type, body and stamp. */
  @Test
  public void journalReadsBackWithEachCommandsBodyAndStamp() {
    BooleanNode hold = new BooleanNode(7L);
    hold.operand = Count.of(3);
    hold.flag = true;
    MovementOrder move = new MovementOrder(8L);
    move.origin = Count.of(4);
    move.movementType = TileKind.NORMAL_TILE;
    move.path = new HexCoordinate[] {HexCoordinate.of(1, 1), HexCoordinate.of(1, 2)};
    move.stepTile = HexCoordinate.of(1, 2);

    EntryList journal = new EntryList(4);
    journal.putEntry(new Entry((app.diplomacy.Unit) null));
    Entry entry = new Entry((app.diplomacy.Unit) null);
    entry.addCommand(hold);
    entry.addCommand(move);
    entry.addCommand(NoOpCommand.create());
    journal.putEntry(entry);
    assertEquals(1, journal.size());

    EntryList back = EntryList.SERIALIZER.readValue(EntryList.SERIALIZER.toBytes(journal));
    Entry read = back.findEntry(null);
    assertEquals(3, read.size());
    BooleanNode holdBack = (BooleanNode) read.get(0);
    assertEquals(Count.of(3), holdBack.operand);
    assertTrue(holdBack.flag);
    assertEquals(7L, holdBack.getStamp());
    MovementOrder moveBack = (MovementOrder) read.get(1);
    assertEquals(Count.of(4), moveBack.origin);
    assertSame(TileKind.NORMAL_TILE, moveBack.movementType);
    assertArrayEquals(move.path, moveBack.path);
    assertEquals(HexCoordinate.of(1, 2), moveBack.stepTile);
    assertNull(moveBack.targetLocation);
    assertEquals(8L, moveBack.getStamp());
    assertEquals(0, read.lastCommand().typeCode());
    assertEquals(-1L, read.lastCommand().getStamp());
  }
}
