package app.i18n.bundle.bidi;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BidiTextTest {

    @Before
    public void leftToRightByDefault() {
        // Without a setting the default comes from the user's locale.
        BidiDirection.DirectionSettings.setCurrent(BidiDirection.L2R);
    }

    @After
    public void clearSetting() {
        BidiDirection.DirectionSettings.setCurrent(null);
    }

    @Test
    public void firstStrongCharacterDecidesTheDirection() {
        assertEquals(BidiDirection.L2R, BidiDirection.detect("12 abc \u05E9\u05DC\u05D5\u05DD"));
        assertEquals(BidiDirection.R2L, BidiDirection.detect("12 \u05E9\u05DC\u05D5\u05DD abc"));
        assertEquals(BidiDirection.R2L, BidiDirection.detect("\u0645\u0631\u062D\u0628\u0627"));
        assertEquals(BidiDirection.R2L, BidiDirection.detectOrDefault("123", BidiDirection.R2L));
    }

    @Test
    public void arabicLettersTakeTheirContextualForms() {
        // BEH BEH BEH: initial, medial, final; ALEF after BEH is final and breaks the joining.
        ShapedCharSequence s = ShapedSequenceFactory.create().wrap("\u0628\u0628\u0628 \u0628\u0627\u0628");
        assertEquals('\uFE91', s.charAt(0));
        assertEquals('\uFE92', s.charAt(1));
        assertEquals('\uFE90', s.charAt(2));
        assertEquals('\uFE91', s.charAt(4));
        assertEquals('\uFE8E', s.charAt(5));
        assertEquals('\uFE8F', s.charAt(6));
        assertEquals('a', ShapedSequenceFactory.create().wrap("a").charAt(0));
    }

    @Test
    public void emojiPresentationSelectorIsNeutral() {
        assertEquals(BidiDirection.R2L, BidiDirection.detect("\u2764\uFE0F \u05E9\u05DC\u05D5\u05DD"));
    }

    @Test
    public void popMarkOnALaterLineKeepsEveryPosition() {
        // The embedding opens on the first line; its pop mark ends the second one.
        String text = BidiDirection.wrapBidi("ab\ncd", ": ") + "\u05E9\u05DC";
        BidiSequence s = BidiFormatter.reorderText(text);
        assertEquals(BidiDirection.R2L, s.getDirectionAt(text.length() - 1));
    }

    @Test
    public void wrapBidiEmbedsLeftToRight() {
        assertEquals("\u202Aabc\u202C: ", BidiDirection.wrapBidi("abc", ": "));
    }
}
