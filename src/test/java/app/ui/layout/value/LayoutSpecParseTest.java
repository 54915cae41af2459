package app.ui.layout.value;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.glyph.error.RuntimeWrapperException;
import app.mesh.layout.HorizontalGravity;
import app.mesh.layout.VerticalGravity;
import org.junit.Test;

public class LayoutSpecParseTest {

    @Test
    public void placementReadsGravityLettersAndOffsets() {
        Placement p = Placement.parse("r,B,4,-2");
        assertEquals(HorizontalGravity.RIGHT, p.getHorizontal());
        assertEquals(VerticalGravity.BOTTOM, p.getVertical());
        assertEquals(4, p.getOffsetX());
        assertEquals(-2, p.getOffsetY());

        Placement fill = Placement.parse("F,f,0,0");
        assertEquals(HorizontalGravity.FILL_X, fill.getHorizontal());
        assertEquals(VerticalGravity.FILL_Y, fill.getVertical());
    }

    @Test
    public void emptyPlacementIsCentredWithoutOffset() {
        Placement p = Placement.parse("");
        assertEquals(HorizontalGravity.CENTER, p.getHorizontal());
        assertEquals(VerticalGravity.MIDDLE, p.getVertical());
        assertEquals(0, p.getOffsetX());
    }

    @Test(expected = RuntimeWrapperException.class)
    public void unknownGravityLetterIsRefused() {
        Placement.parse("x,m,0,0");
    }

    @Test
    public void insetsReadTopLeftRightBottomOrOneValueForAll() {
        Insets i = Insets.parse("1,2,3,4");
        assertEquals(1, i.getTop());
        assertEquals(2, i.getLeft());
        assertEquals(3, i.getRight());
        assertEquals(4, i.getBottom());

        Insets u = Insets.parse("4,8");
        assertEquals(4, u.getLeft());
        assertEquals(4, u.getBottom());

        assertSame(Insets.ZERO, Insets.parse("0,0,0,0"));
    }

    @Test
    public void oneInsetValueAppliesToAllSides() {
        Insets i = Insets.parse("4");
        assertEquals(4, i.getTop());
        assertEquals(4, i.getRight());
    }
}
