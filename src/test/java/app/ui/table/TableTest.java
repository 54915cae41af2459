package app.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.glyph.error.RuntimeWrapperException;
import org.junit.Test;

public class TableTest {

    @Test
    public void keepsRowsWhoseValuesMatchTheColumnsAndRejectsOthers() {
        Table table = new Table("Results", 2, "Turns", "Score");
        table.addRow(new Table.Row(0, true, null, "Red", null, null, 12, 340));

        try {
            table.addRow(new Table.Row(0, true, null, "Blue", null, null, 7));
            fail("a row with one value for two columns was accepted");
        } catch (RuntimeWrapperException expected) {
            // the table stays as it was
        }

        assertEquals(1, table.rowCount());
        assertEquals("Red", table.getRow(0).getText());
        assertEquals(340, table.getRow(0).getValue(1));
    }
}
