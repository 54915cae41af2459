package app.text.markup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.text.model.AnnotatedText;
import org.junit.Test;

public class MarkupDecoratorTest {

    @Test
    public void tagsAreRemovedAndStyleTheirText() {
        StyledText styled = (StyledText) MarkupDecorator.decorate("a{CODE}bc{/CODE}d{KILL}e{/KILL}",
                MarkupDecorator.IconLookup.NO_ICONS, MarkupDecorator.LinkListener.NO_LISTENER);
        assertEquals("abcde", styled.toString());
        assertTrue(styled.styleAt(1).isBold());
        assertTrue(styled.styleAt(2).isBold());
        assertTrue(styled.styleAt(4).isKilled());
        assertFalse(styled.styleAt(3) != null && styled.styleAt(3).isBold());
    }

    @Test
    public void plainTextPassesThrough() {
        String text = "no tags";
        assertSame(text, MarkupDecorator.decorate(text, MarkupDecorator.IconLookup.NO_ICONS, MarkupDecorator.LinkListener.NO_LISTENER));
    }

    @Test
    public void clearingTheUnderlineSkipsUnstyledCharacters() {
        AnnotatedText styled = (AnnotatedText) MarkupDecorator.decorate("a{CODE}b{/CODE}",
                MarkupDecorator.IconLookup.NO_ICONS, MarkupDecorator.LinkListener.NO_LISTENER);
        styled.clearUnderlineRange(0, 2);
        assertTrue(styled.styleAt(1).isBold());
    }
}
