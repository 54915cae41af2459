package app.layout.wrap;

import static org.junit.Assert.assertEquals;

import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;
import java.util.Arrays;
import org.junit.Test;

/** Containers: a row shares its free width among its expanded children; a gone child takes none, a removed one leaves its flag behind with it. */
public class WeightedLinearLayoutTest {

    @Test
    public void goneAndRemovedChildrenGiveUpTheirSpace() {
        Widget fixed = LayoutFactory.withFixedWidth(LayoutFactory.createEmptyGrid(), 60);
        Widget first = LayoutFactory.createEmptyGrid();
        Widget second = LayoutFactory.createEmptyGrid();
        WeightedLinearLayout row = LayoutFactory.createHorizontalStack(".--", fixed, first, second);

        row.setSize(300, 20);
        assertEquals(120, first.getW());
        assertEquals(180, second.getX());

        first.setVisibility(Visibility.INVISIBLE_GONE);
        row.setSize(300, 20);
        assertEquals(60, second.getX());
        assertEquals(240, second.getW());

        row.removeChild(fixed);
        assertEquals(Arrays.asList(true, true), row.expandFlags);
        row.setSize(300, 20);
        assertEquals(0, second.getX());
        assertEquals(300, second.getW());
    }
}
