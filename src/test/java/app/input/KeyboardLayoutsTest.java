package app.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import org.junit.Test;

public class KeyboardLayoutsTest {

    @Test
    public void modifiersPickThePageAndShiftedPagesTypeCapitals() {
        KeyboardLayouts.Keyboard keyboard = KeyboardLayouts.buildKeyboard(true, true, true);
        Modifiers.ModifiersImpl modifiers = new Modifiers.ModifiersImpl();

        KeyboardLayouts.KeyboardPage plain = keyboard.pageFor(modifiers);
        assertSame(keyboard.pages[0], plain);
        assertEquals('q', plain.keyAt(0).getCode());
        assertSame(KeyCode.Q, plain.keyAt(0).getKey());

        // Caps lock acts like shift.
        modifiers.setCapsLock(true);
        assertEquals('Q', keyboard.pageFor(modifiers).keyAt(0).getCode());
        modifiers.setCapsLock(false);

        modifiers.setAlt(true);
        assertSame(keyboard.pages[2], keyboard.pageFor(modifiers));
        modifiers.setShift(true);
        assertSame(keyboard.pages[3], keyboard.pageFor(modifiers));
    }

    @Test
    public void optionalKeysTakeTheirSlotsAndTheSpaceBarShrinks() {
        KeyboardLayouts.KeyboardPage all = KeyboardLayouts.buildKeyboard(true, true, true).pages[0];
        assertEquals(36, all.keyCount());
        assertEquals(KeyboardLayouts.KeyKind.ELECT, all.keyAt(33).getKind());
        assertEquals(KeyboardLayouts.KeyKind.CLOSE, all.keyAt(34).getKind());
        assertSame(KeyCode.ENTER, all.keyAt(35).getKey());
        // 5 of the 20 layout units, scaled to a 200 px wide keyboard.
        assertEquals(50, all.keyAt(31).widthFor(200));

        KeyboardLayouts.KeyboardPage none = KeyboardLayouts.buildKeyboard(false, false, false).pages[0];
        assertEquals(33, none.keyCount());
        assertEquals(130, none.keyAt(31).widthFor(200));
    }
}
