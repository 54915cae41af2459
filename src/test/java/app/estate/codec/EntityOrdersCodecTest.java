package app.estate.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EntityOrdersCodecTest {

    /** Order, slot, row, column and level come back in their own fields after a save and load. */
    @Test
    public void roundTripKeepsEveryField() {
        EntityId.EntityOrders orders = EntityId.EntityOrders.create();
        orders.setOrder(2);
        orders.setSlot(3);
        orders.setRow(5);
        orders.setColumn(6);
        orders.setLevel(4);

        EntityId.EntityOrders back = EntityId.EntityOrders.serializer.readValue(
                EntityId.EntityOrders.serializer.toBytes(orders));

        assertEquals(2, back.order);
        assertEquals(3, back.slot);
        assertEquals(5, back.row);
        assertEquals(6, back.column);
        assertEquals(4, back.level);
        assertNull(back.primary);
        assertNull(back.secondary);
    }
}
