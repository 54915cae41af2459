/*
 * Turns gestures on text widgets into a popup menu that offers to copy the widget's text or code,
 * or to translate it with each translator service. trackPress opens the menu when a press and its
 * release land on the same widget within distance 10. trackMouse opens it when a press is held at
 * least 750 ms and released within distance 13. Each method keeps its gesture in its own public
 * static fields, so only one gesture per method is tracked across all widgets, and widgets are
 * matched by hashCode. showPopup reads the text from the widget, and showCopyMenu builds the menu
 * whose item order CopyTextAction decodes.
 */
package app.translator.settings;

import app.logging.Logs;
import app.math.MathUtils;
import app.nav.AppContext;
import app.input.TouchGesture;
import app.phone.util.PhoneNumberFacade;
import app.translate.TranslatorService;
import app.ui.container.BaseWidget;
import app.ui.container.Component;
import app.ui.container.Labelable;
import app.ui.container.Widget;
import app.ui.control.MenuView;
import app.ui.layout.split.ContentGroup;
import app.ui.menu2.LinkLabel;
import app.ui.state.WidgetState;

// Detects press gestures on text widgets and shows the copy / translate menu.
public final class PopupTrigger {

    // tracked instance for copy menu popup trigger.
    public static boolean tracking = false;
    /**
     * Hash of the widget where tracking began. startX and startY hold that press point in
     * coordinates relative to the widget.
     */
    public static int trackedHash = -1;
    public static int startX = -1;
    public static int startY = -1;

    // state of the press-and-hold gesture.
    public static boolean armed = false;
    /**
     * Hash, start point and start time of the held press that trackMouse measures. armedTime comes
     * from AppContext's currentTimeMillis.
     */
    public static int armedHash = -1;
    public static int armedX = -1;
    public static int armedY = -1;
    public static long armedTime = Long.MIN_VALUE;

    /**
     * Looks for text in this order: a LinkLabel's source text and code, then a ContentGroup whose
     * second child is a LinkLabel, then any Labelable's text with no code. A widget that is not a
     * LinkLabel is cast to ContentGroup before the Labelable test, so callers pass only those two
     * kinds.
     */
    public static void showPopup(Widget linkLabel, int x, int y) {

        // having the corresponding source string
        String source;
        String code = null;

        if (linkLabel instanceof LinkLabel) {
            source = ((LinkLabel) linkLabel).getSource().getText();
            code = ((LinkLabel) linkLabel).getSource().getCode();
        } else if (((ContentGroup) linkLabel).getChild2() instanceof LinkLabel) {
            source = ((LinkLabel) ((ContentGroup) linkLabel).getChild2()).getSource().getText();
            code = ((LinkLabel) ((ContentGroup) linkLabel).getChild2()).getSource().getCode();
        } else if (linkLabel instanceof Labelable) {
            // String concatenation turns a null text into "null", so this branch always reaches
            // the menu.
            source = "" + ((Labelable) linkLabel).getText();
        } else {
            source = null;
        }

        if (source != null) {
            showCopyMenu(linkLabel, x, y, source, code);
        } else {
            // A widget that yields no text only logs an error, and no menu appears.
            Logs.error("Cannot obtain text from GUI component \"" + linkLabel + "\".");
        }
    }

    /**
     * Display copy menu popup.
     */
    public static void showCopyMenu(final Widget linkLabel, final int x, final int y, final String source, final String code) {
        final MenuView copyMenu = new MenuView();

        copyMenu.addItem(PhoneNumberFacade.normalize("CopyToClipboard[i18n]: Copy to Clipboard"));
        // The code item is added only when a code exists, which is why CopyTextAction shifts
        // service indexes by 2 rather than 1.
        if (code != null) {
            copyMenu.addItem(PhoneNumberFacade.normalize("CopyToClipboardWithCode[i18n]: Copy to Clipboard (with Code)"));
        }
        // Adds one translate item per service, in the order getServices returns, so menu positions
        // line up with the array that CopyTextAction indexes.
        for (int i = 0; i < TranslatorService.getServices().length; i++) {
            copyMenu.addItem(PhoneNumberFacade.format("TranslateX[i18n]: Translate: {0}", new Object[]{TranslatorService.getServices()[i].toString()}));
        }
        copyMenu.setListener(new CopyTextAction(source, code));

        ((Component) linkLabel).layoutAt(copyMenu, linkLabel.getLeft() + x, linkLabel.getTop() + y);
    }

    /**
     * Tracks a press and its release on the same widget; shows the copy menu on a release without dragging.
     */
    public static boolean trackPress(Widget linkLabel, boolean cancel, boolean pressed, int x, int y) {
        // A disabled widget drops any press in progress and never opens the menu.
        if (((Component) linkLabel).getState() == WidgetState.DISABLED) {
            tracking = false;
            return false;
        }

        // A press counts only in two cases: a LinkLabel in PRESSED state whose point lies inside
        // its width and height while hitTest reports no hit, or a ContentGroup that contains the
        // point. Anything else resets tracking.
        if ((linkLabel instanceof LinkLabel && (x >= 0) && (y >= 0) && (x < ((Component) linkLabel).getW()) && (y < ((Component) linkLabel).getHeight())
                && (((LinkLabel) linkLabel).getLinkState() == LinkLabel.State.PRESSED) && !((BaseWidget) linkLabel).hitTest(x, y))
                || (linkLabel instanceof ContentGroup && ((ContentGroup) linkLabel).containsPoint(x, y))) {

            if (cancel) {
                tracking = false;

            } else if (!pressed) {

                // A release always ends tracking. A release with no tracked press still returns
                // true.
                if (tracking) {
                    tracking = false;
                    // same source row.
                    if (trackedHash != linkLabel.hashCode()) {
                        // The release came over a different widget than the press.
                        return false;
                    }

                    // Estimate a tiny vibrate to discard unintended dragged move.
                    final int dragX = x - startX;
                    // Example: a press at (5,5) and a release at (11,13) give dx 6 and dy 8, so
                    // the distance is 10, right at the limit, and the menu opens.
                    final int dragY = y - startY;
                    if (MathUtils.intSqrt(dragX * dragX + dragY * dragY) <= 10) {
                        showPopup(linkLabel, x, y);
                    } else {
                        return false;
                    }
                }
                return true;

            } else { // pressed.
                // The first press records the widget and its point, and claims the event.
                if (!tracking) {
                    tracking = true;
                    trackedHash = linkLabel.hashCode();
                    startX = x;
                    startY = y;
                    return true;
                } else if (trackedHash == linkLabel.hashCode()) {

                    // still within the drag tolerance of the first press.
                    final int dragX = x - startX;
                    // Later press events on the same widget keep claiming the event while they
                    // stay within 10 of the start. Further away, or on another widget, they return
                    // false but leave tracking set.
                    final int dragY = y - startY;
                    if (MathUtils.intSqrt(dragX * dragX + dragY * dragY) <= 10) {
                        return true;
                    }
                }
            }
        } else {
            tracking = false;
        }
        return false;
    }

    /**
     * Shows the copy menu when a press is held for at least 750 ms without moving.
     */
    public static boolean trackMouse(Widget linkLabel, int button, boolean pressed, float dpiFactor, int x, int y, TouchGesture clickInfo) {
        // A disabled widget disarms and declines the event.
        if (((Component) linkLabel).getState() == WidgetState.DISABLED) {
            armed = false;
            return false;
        }

        if ((linkLabel instanceof LinkLabel && (x >= 0) && (y >= 0) && (x < ((Component) linkLabel).getW()) && (y < ((Component) linkLabel).getHeight())
                && (((LinkLabel) linkLabel).getLinkState() == LinkLabel.State.PRESSED) && !((BaseWidget) linkLabel).hitTest(x, y))
                || (linkLabel instanceof ContentGroup && ((ContentGroup) linkLabel).containsPoint(x, y))) {

            if (pressed) {
                // A press on another widget discards the earlier hold, so timing restarts here.
                if (armedHash != linkLabel.hashCode()) {
                    armed = false;
                }

                if (!armed) {
                    armed = true;
                    armedHash = linkLabel.hashCode();
                    armedX = x;
                    armedY = y;
                    // The start time of the hold, compared against the time of the release.
                    armedTime = AppContext.getInstance().currentTimeMillis();
                    return true;

                } else {
                    // the 2nd press on same item.
                    if (armedHash == linkLabel.hashCode()) {
                        // Repeated press events on the armed widget stay armed within distance 13.
                        // Beyond that they return false but keep armed set, so the release test
                        // decides.
                        final int dragX = x - armedX;
                        final int dragY = y - armedY;

                        // Estimate a tiny vibrate to discard unintended dragged move.
                        if (MathUtils.intSqrt(dragX * dragX + dragY * dragY) <= 13) {
                            // Keep armed status.
                            return true;
                        }
                    }
                }

            } else {
                // Mouse up on same position.
                if (armed) {
                    // A release always disarms, even when no menu follows.
                    armed = false;

                    if (armedHash == linkLabel.hashCode()) {
                        final int dragX = x - armedX;
                        final int dragY = y - armedY;

                        // Example: a press at time 1000 and a release at 1800 within distance 13
                        // show the menu. A release at 1700 is only 700 ms later and returns false.
                        if (MathUtils.intSqrt(dragX * dragX + dragY * dragY) <= 13
                                && AppContext.getInstance().currentTimeMillis() - armedTime >= 750L) {
                            // Dragged tiny offset on mouse up, show copy popup here.
                            showPopup(linkLabel, x, y);
                            return true;
                        }
                    }
                }
            }
        } else {
            // Points outside the widget drop the hold.
            armed = false;
        }

        return false;
    }

}
