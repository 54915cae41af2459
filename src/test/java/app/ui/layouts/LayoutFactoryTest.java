package app.ui.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

import app.glyph.error.RuntimeWrapperException;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.container.Widget;

/** Layout: a spanning pattern places each child expanded ('-') or as is ('.'). */
public class LayoutFactoryTest {

    @Test
    public void spanningPatternMarksExpandedChildren() {
        Widget first = LayoutFactory.createEmptyGrid();
        Widget second = LayoutFactory.createEmptyGrid();
        Widget third = LayoutFactory.createEmptyGrid();

        WeightedLinearLayout row = LayoutFactory.createHorizontalStack(".-.", first, second, third);

        assertEquals(3, row.getChildCount());
        assertSame(second, row.getChildAt(1));
        assertEquals(Arrays.asList(false, true, false), row.expandFlags);
    }

    @Test
    public void patternOfOtherLengthAddsNothing() {
        WeightedLinearLayout column = LayoutFactory.createVerticalGroup();
        try {
            LayoutFactory.applySpanningChildren(column, "-", LayoutFactory.createEmptyGrid(), LayoutFactory.createEmptyGrid());
            fail("a pattern shorter than the children must be refused");
        } catch (RuntimeWrapperException expected) {
            assertEquals(0, column.getChildCount());
        }
    }
}
