/*
 * Pairs a key and required shift, ctrl and alt flags with a description and an action; handle runs
 * execute only when matches finds that exact key and flag combination. The static constants are
 * the app's shortcuts, built when the class first loads, so the zoom keys go through
 * KeyMapHolder.mapKey once, with whatever map is current then; a later setCurrent does not change
 * them. getKeyCombo feeds describeCode and toString, while getDisplayCombo feeds describe.
 */
package app.hotkey.actions;

import static app.hotkey.actions.KeyMap.KeyMapHolder.mapKey;

import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.phone.util.StringUtils;

public abstract class Shortcut {
    /**
     * These carry a null key; matches compares keys by identity, so they match only a null key
     * passed to handle.
     */
    public static final Shortcut SCROLL = new MoveKeysAction(null, false, false, false,
        "KeyScrollingETC[i18n]: Scrolling.");
    public static final Shortcut FAST_SCROLL = new MoveKeysOption(null, true, false, false,
        "KeyFastScrollingETC[i18n]: Fast scrolling.");
    public static final Shortcut PAGE_SCROLL = new PageKeysOption(null, true, false, false,
        "KeyPageScrollingETC[i18n]: Page scrolling.");
    /**
     * ESCAPE and ESCAPE_SHIFT share a key and differ only in shift; since matches needs exact flag
     * equality, at most one of them matches a given press.
     */
    public static final Shortcut ESCAPE = new EmptyOption(KeyCode.ESCAPE, false, false, false,
            "KeyEscapeETC[i18n]: Deselect, close dialog/popup, go back.");
    public static final Shortcut ESCAPE_SHIFT = new FullscreenOption(KeyCode.ESCAPE, true, false, false,
            "KeyEscapeShiftETC[i18n]: Enter/Exit fullscreen mode.");
    public static final Shortcut TAB = new TabKey(KeyCode.TAB,
            false, false, false, "KeyTabETC[i18n]: Next input.");
    public static final Shortcut TAB_SHIFT = new ShiftTabKey(KeyCode.TAB,
            true, false, false, "KeyTabShiftETC[i18n]: Previous input.");

    public static final Shortcut ZOOM_IN = new ZoomInKey(mapKey(KeyCode.I), false, false, false,
            "KeyZoomInETC[i18n]: Zoom in.");
    public static final Shortcut ZOOM_OUT = new ZoomOutKey(mapKey(KeyCode.O), false, false, false,
            "KeyZoomOutETC[i18n]: Zoom out.");
    public static final Shortcut ZOOM_RESET = new UnboundAction(mapKey(KeyCode.P), false, false, false,
            "KeyZoomResetETC[i18n]: Reset zoom.");
    public static final Shortcut ZOOM_MIN = new EmptyAction(mapKey(KeyCode.K), false, false, false,
            "KeyZoomMinETC[i18n]: Min. zoom.");
    public static final Shortcut ZOOM_MAX = new NoOpAction(mapKey(KeyCode.L), false, false, false,
            "KeyZoomMaxETC[i18n]: Max. zoom.");

    public static final Shortcut SCREENSHOT = new RecordPngAction(
            KeyCode.CAMERA, false, false, false, "KeyScreenshotETC[i18n]: Takes a screenshot (PNG, uncompressed).");
    /**
     * Reads SCREENSHOT's description during static initialization, so SCREENSHOT must stay
     * declared above this line or it would still be null here.
     */
    public static final Shortcut SCREENSHOT_ALT = new DelegateAction(
            KeyCode.F1, false, false, true, SCREENSHOT.getDescription());
    public static final Shortcut RECORD = new RecordGifAction(KeyCode.F2, false, false, true,
            "KeyRecordETC[i18n]: Record animation for mouse position (GIF).");
    public static final Shortcut CLOSE_APP = new IdleAction(KeyCode.F4, false, false, true,
            "Close application (system action).");
    public static final Shortcut FONT_HINTING = new ToggleHintingAction(KeyCode.F5, false, false, true,
            "Swap font hinting default/OFF.");
    /**
     * Like the escape pair, both use Alt+F6 and the shift state decides which one matches.
     */
    public static final Shortcut ORIENTATION = new SwapWindowSizeAction(KeyCode.F6, false, false, true,
            "Swap between min landscape & portrait.");
    public static final Shortcut WINDOW_SIZE = new CycleWindowSizeAction(KeyCode.F6, true, false, true,
            "Change window size.");

    public static final Shortcut MEMORY = new GarbageCollectAction(KeyCode.F7, false, false, true,
            "Reduce memory consumption.");
    public static final Shortcut SUBMIT_LOGS = new ResetAction(KeyCode.F8, false, false, true,
            "KeySubmitLogsETC[i18n]: Submit log files to developer.");
    public static final Shortcut SOFTWARE_INFO = new LoadTranslatorAction(KeyCode.F9, false, false, true,
            "Open software info in editor.");
    public static final Shortcut SYSTEM_INFO = new ResetSessionAction(KeyCode.F10, false, false, true,
            "Open system info and stats in editor.");
    public static final Shortcut SAVE_ATLASES = new LoadAssetsOption(KeyCode.F11, false, false, true,
            "Save images & atlases to temp.");
    public static final Shortcut INSETS = new BlankOption(KeyCode.F12, false, false, true,
            "Test context insets.");

    /**
     * Keys the system handles itself (text fields, the device); listed for the manual only. The
     * third argument of EmptyOption lands in ctrl.
     */
    public static final Shortcut SELECT_ALL = new EmptyOption(KeyCode.A, false, true, false,
            "KeySelectAllETC[i18n]: Select all text.");
    public static final Shortcut COPY = new EmptyOption(KeyCode.C, false, true, false,
            "KeyCopyETC[i18n]: Copy text.");
    public static final Shortcut PASTE = new EmptyOption(KeyCode.V, false, true, false,
            "KeyPasteETC[i18n]: Paste text.");
    public static final Shortcut VOLUME_KEYS = new EmptyOption(KeyCode.VOLUME_UP, false, false, false,
            "KeyVolumeETC[i18n]: Change the volume.");

    public final boolean shift, ctrl, alt;
    public final KeyCode key;
    public final String description;

    public Shortcut(final KeyCode key, final boolean shift, final boolean ctrl,
            final boolean alt, final String description) {
        this.key = key;
        this.shift = shift;
        this.ctrl = ctrl;
        this.alt = alt;
        this.description = description;
    }

    /**
     * Returns true only after execute has run, so a caller can tell whether the key was consumed.
     */
    public final boolean handle(final KeyCode key, final Modifiers modifiers) {
        if (matches(key, modifiers)) {
            execute();
            return true;
        }
        return false;
    }

    // without modifiers, only shortcuts that need none of them can match
    public final boolean matches(final KeyCode key, final Modifiers modifiers) {
        // Each flag must equal the modifier state, not just be covered by it: Alt+F4 with shift
        // also held fails CLOSE_APP, whose shift is false.
        return modifiers == null ?
                key == this.key && !shift && !ctrl && !alt :
                    key == this.key && shift == modifiers.isShiftDown() &&
                        ctrl == modifiers.isCtrlDown() && alt == modifiers.isAltDown();
    }

    public String getKeyCombo() {
        // Builds the prefix in Shift, Ctrl, Alt order and upper-cases the whole text, so the
        // alt-only F4 shortcut gives "ALT+" followed by the key name in capitals.
        String combo = shift ? "Shift+" : "";
        combo = ctrl ? combo + "Ctrl+" : combo;
        return StringUtils.toUpperCase((alt ? combo + "Alt+" : combo) + key.getName());
    }

    public String getDisplayCombo() {
        // Same order as getKeyCombo, but with a PhoneNumberHelper.format label for each key and no
        // upper-casing.
        String combo = shift ? PhoneNumberHelper.format(KeyCode.SHIFT_LEFT) + "+" : "";
        combo = ctrl ? combo + PhoneNumberHelper.format(KeyCode.CONTROL_LEFT) + "+" : combo;
        return (alt ? combo + PhoneNumberHelper.format(KeyCode.ALT_LEFT) + "+" : combo)
                + PhoneNumberHelper.format(key);
    }

    @Override
    public final String toString() {
        // Uses the code form from getKeyCombo, not the display form.
        return describeCode(AppLocale.getDefault());
    }

    public final String describe(final AppLocale locale) {
        return getDisplayCombo() + ": " +
                PhoneNumberFacade.formatFor(locale, getDescription());
    }

    public final String getDescription() {
        return description;
    }

    public final String describeCode(final AppLocale locale) {
        return getKeyCombo() + ": " +
                PhoneNumberFacade.formatFor(locale, getDescription());
    }

    /**
     * Called from handle right after a successful match.
     */
    public abstract void execute();
}
