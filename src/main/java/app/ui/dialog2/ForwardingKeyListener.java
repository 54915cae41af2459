/*
 * Relays keyboard events from a keyboard panel to whatever listener KeyboardWidget.getListener
 * returns for the target widget. The listener is looked up on every event. A listener set or
 * replaced later therefore takes effect at once, and events that arrive while no listener is set
 * are dropped.
 */
package app.ui.dialog2;

import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;

public class ForwardingKeyListener implements KeyboardWidget.KeyboardWidgetBase.KeyboardEventSink {

    public final KeyboardWidget target;

    public ForwardingKeyListener(KeyboardWidget target) {
        this.target = target;
    }

    @Override
    public void onCharacter(Modifiers modifiers, char chr) {
        // Each handler checks for null first, since the widget may have no listener.
        if(KeyboardWidget.getListener(target) != null) {
            KeyboardWidget.getListener(target).onCharacter(modifiers, chr);
        }
    }

    @Override
    public void onClose() {
        if(KeyboardWidget.getListener(target) != null) {
            KeyboardWidget.getListener(target).onClose();
        }
    }

    @Override
    public void onEnter() {
        if(KeyboardWidget.getListener(target) != null) {
            KeyboardWidget.getListener(target).onEnter();
        }
    }

    @Override
    public void onKeyAction(Modifiers modifiers, KeyCode kc, boolean press) {
        if(KeyboardWidget.getListener(target) != null) {
            KeyboardWidget.getListener(target).onKeyAction(modifiers, kc, press);
        }
    }

    @Override
    public void onElect() {
        if(KeyboardWidget.getListener(target) != null) {
            KeyboardWidget.getListener(target).onElect();
        }
    }
}
