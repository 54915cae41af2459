/*
 * Turns markup strings into styled or plain text through one shared IconRegistry, which register
 * and the two-argument apply fill with named meshes and which normalize and the decorate call
 * read. Several methods are aliases: text, wrapLabelText, dim and colorize all end in format,
 * which decorates with no link listener. It also forwards translation to PhoneNumberFacade and
 * builds key tags from KeyCode values.
 */
package app.phone.util;

import app.color.ArgbColors;
import app.hotkey.actions.KeyCode;
import app.mesh.Mesh;
import app.text.markup.MarkupDecorator;
import app.text.markup.StyledText;
import app.text.model.IconRegistry;

public final class PhoneNumberHelper {

    /**
     * Static and shared, so icons put here through register are available to apply, and thus to
     * format, and to normalize.
     */
    public static final IconRegistry helper = IconRegistry.create();

    public static CharSequence format(String key) {
        return apply(key, MarkupDecorator.LinkListener.NO_LISTENER);
    }

    /**
     * The translated key, for the callers that reach the facade through this class.
     */
    public static String translate(String key) {
        return PhoneNumberFacade.normalize(key);
    }

    public static String translateCaption(String key) {
        return PhoneNumberFacade.normalize(key);
    }

    public static CharSequence text(String markup) {
        return format(markup);
    }

    public static CharSequence wrapLabelText(String markup) {
        return format(markup);
    }

    /**
     * The text drawn half transparent.
     */
    public static CharSequence dim(String text) {
        return format("{TINT:80ffffff}" + text + "{/TINT}");
    }

    /**
     * The text drawn in the given ARGB colour.
     */
    public static CharSequence colorize(String text, int color) {
        // The colour goes through ArgbColors.toHexString into a {TINT:...} open tag, the text
        // follows, then {/TINT}, and the whole string is decorated by format.
        return format("{TINT:" + ArgbColors.toHexString(color) + "}" + text + "{/TINT}");
    }

    public static StyledText parseFormat(String key) {
        return MarkupDecorator.decorateAll(key);
    }

    public static StyledText compileFormat(String key) {
        return MarkupDecorator.sliceAll(key);
    }

    public static String normalize(String key) {
        return helper.expandIconRefs(key);
    }

    public static String stripFormatting(String key) {
        return IconRegistry.refTag(key);
    }

    public static CharSequence apply(String msg, MarkupDecorator.LinkListener l) {
        return MarkupDecorator.decorate(msg, helper, l);
    }

    public static StyledText formatWithLimit(String key, int maxLinkCount) {
        return MarkupDecorator.decorateFrom(key, maxLinkCount);
    }

    public static String format(KeyCode key) {
        return IconRegistry.keyTag(key);
    }

    public static String format(KeyCode key, boolean inParen) {
        return IconRegistry.keyTag(key, inParen);
    }

    /**
     * Same as register, under the name the emoticon setup calls.
     */
    public static void apply(String key, Mesh icon) {
        register(key, icon);
    }

    public static void register(String key, Mesh icon) {
        helper.put(key, icon);
    }
}
