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

        KeyboardLayouts.KeyboardPage plain = keyboard.getKeys(modifiers);
        assertSame(keyboard.pages[0], plain);
        assertEquals('q', plain.getEntry(0).getChar());
        assertSame(KeyCode.Q, plain.getEntry(0).getKeyCode());

        // Caps lock acts like shift.
        modifiers.setCapsLock(true);
        assertEquals('Q', keyboard.getKeys(modifiers).getEntry(0).getChar());
        modifiers.setCapsLock(false);

        modifiers.setAlt(true);
        assertSame(keyboard.pages[2], keyboard.getKeys(modifiers));
        modifiers.setShift(true);
        assertSame(keyboard.pages[3], keyboard.getKeys(modifiers));
    }

    @Test
    public void optionalKeysTakeTheirSlotsAndTheSpaceBarShrinks() {
        KeyboardLayouts.KeyboardPage all = KeyboardLayouts.buildKeyboard(true, true, true).pages[0];
        assertEquals(36, all.size());
        assertEquals(KeyboardLayouts.KeyKind.ELECT, all.getEntry(33).getKind());
        assertEquals(KeyboardLayouts.KeyKind.CLOSE, all.getEntry(34).getKind());
        assertSame(KeyCode.ENTER, all.getEntry(35).getKeyCode());
        // 5 of the 20 layout units, scaled to a 200 px wide keyboard.
        assertEquals(50, all.getEntry(31).widthFor(200));

        KeyboardLayouts.KeyboardPage none = KeyboardLayouts.buildKeyboard(false, false, false).pages[0];
        assertEquals(33, none.size());
        assertEquals(130, none.getEntry(31).widthFor(200));
    }
}
