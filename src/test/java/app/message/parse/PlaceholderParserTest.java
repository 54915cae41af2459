package app.message.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlaceholderParserTest {

    @Test
    public void splitsTextAroundTokensAndLineBreaks() throws Exception {
        MessageNode root = MessageNode.parse(PlaceholderParser.INSTANCE, "Hi {0} and {WRAP} x\ny");
        assertEquals(5, root.childCount());
        // Numbered placeholders stay in the literal text.
        assertEquals("Hi {0} and ", root.getChild(0).getText());
        assertFalse(root.getChild(0).isContainer());
        assertEquals("{WRAP}", root.getChild(1).getText());
        assertEquals(" x", root.getChild(2).getText());
        assertEquals("\n", root.getChild(3).getText());
        assertEquals("y", root.getChild(4).getText());
        assertEquals("Hi {0} and {WRAP} x\ny", root.toString());
    }

    @Test
    public void windowsLineEndsGiveOneBreakAndShortTokensParse() throws Exception {
        MessageNode root = MessageNode.parse(PlaceholderParser.INSTANCE, "a\r\nb {x}");
        assertEquals(4, root.childCount());
        assertEquals("a", root.getChild(0).getText());
        assertEquals("\r\n", root.getChild(1).getText());
        assertEquals("b ", root.getChild(2).getText());
        assertEquals("{x}", root.getChild(3).getText());
    }

    @Test
    public void otherTokensOpenANestedElement() throws Exception {
        MessageNode root = MessageNode.parse(PlaceholderParser.INSTANCE, "a{BOLD}b");
        assertEquals(2, root.childCount());
        MessageNode bold = root.getChild(1);
        assertTrue(bold.isContainer());
        assertEquals("{BOLD}", bold.getText());
        assertEquals("b", bold.getChild(0).getText());
    }
}
