/*
 * Keeps shortcuts in insertion order with a parallel list of enabled flags. handle offers a key to
 * every shortcut, and describeIndented prints the enabled ones, one per line. The flags only shape
 * the description: handle runs disabled shortcuts too.
 */
package app.hotkey.actions;

import app.locale.AppLocale;
import app.phone.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class ShortcutList {
    public static final ShortcutList DEFAULT = createDefault();

    public static ShortcutList createDefault() {
        // Fifteen shortcuts fit the hint of 16; ESCAPE, ESCAPE_SHIFT and SCREENSHOT are added
        // disabled, so they still react to keys but stay out of the text.
        final ShortcutList list = create(16);
        list.add(Shortcut.ESCAPE, false);
        list.add(Shortcut.ESCAPE_SHIFT, false);
        list.add(Shortcut.SCREENSHOT_ALT);
        list.add(Shortcut.RECORD);
        list.add(Shortcut.CLOSE_APP);
        list.add(Shortcut.FONT_HINTING);
        list.add(Shortcut.ORIENTATION);
        list.add(Shortcut.WINDOW_SIZE);
        list.add(Shortcut.MEMORY);
        list.add(Shortcut.SUBMIT_LOGS);
        list.add(Shortcut.SOFTWARE_INFO);
        list.add(Shortcut.SYSTEM_INFO);
        list.add(Shortcut.SAVE_ATLASES);
        list.add(Shortcut.INSETS);
        list.add(Shortcut.SCREENSHOT, false);
        return list;
    }

    public static ShortcutList create(final int expectedShortcuts) {
        return new ShortcutList(expectedShortcuts);
    }

    public final List<Shortcut> shortcuts;
    // only enabled shortcuts are listed in the description
    public final List<Boolean> enabled;

    public ShortcutList(final int expectedShortcuts) {
        shortcuts = new ArrayList<>(expectedShortcuts);
        enabled = new ArrayList<>(expectedShortcuts);
    }
    public boolean handle(final KeyCode key, final Modifiers modifiers) {
        boolean result = false;
        // No break after a match: every matching shortcut runs, in list order, and the result is
        // true if any did.
        for (int i = 0; i < shortcuts.size(); i++) {
            if (shortcuts.get(i).handle(key, modifiers)) {
                result = true;
            }
        }
        return result;
    }
    @Override
    public String toString() {
        return describe(AppLocale.getDefault());
    }

    public void add(final Shortcut action) {
        add(action, true);
    }

    /**
     * Both lists grow together so that enabled entry i belongs to shortcut i; adding to either
     * public list directly breaks that pairing.
     */
    public void add(final Shortcut action, final boolean enabled) {
        shortcuts.add(action);
        this.enabled.add(enabled);
    }

    public String describeIndented(final AppLocale locale, final int spacesCount) {
        String text = "";
        // With spacesCount 2 and two enabled entries, gives two lines each starting with two
        // spaces, joined by one newline with none at the end; no enabled entries gives "".
        for (int i = 0; i < shortcuts.size(); i++) {
            if (enabled.get(i)) {
                if (text.length() > 0) {
                    text += "\n";
                }
                text += StringUtils.spaces(spacesCount) + shortcuts.get(i).describeCode(locale);
            }
        }
        return text;
    }

    public String describe(final AppLocale locale) {
        return describeIndented(locale, 0);
    }
}
