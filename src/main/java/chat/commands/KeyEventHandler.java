/*
 * Kinetic scroller that offers every touch and motion event to the popup trigger first; events the
 * trigger claims stop there, and only the rest reach normal scrolling.
 */
package chat.commands;

import static app.translator.settings.PopupTrigger.trackMouse;
import static app.translator.settings.PopupTrigger.trackPress;

import app.input.TouchGesture;
import app.ui.container.Widget;
import app.view.core.state.Ruler;
import app.ui.layout.split.KineticScroller;
import chat.commands.ChatView.ChatViewImpl;

public class KeyEventHandler extends KineticScroller {
        /**
         * Parent instance
         */
        public final ChatViewImpl owner;

        public KeyEventHandler(ChatViewImpl view, Ruler shelf, Widget merc) {
            super(shelf, merc);
            this.owner = view;
        }

        @Override
        public boolean dispatchTouch(boolean mode, boolean act, int x, int y, TouchGesture trk) {
            // A true result means the popup trigger consumed the press, so the scroller never sees
            // it.
            if (trackPress(this, mode, act, x, y)) {
                return true;
            }
            return super.dispatchTouch(mode, act, x, y, trk);
        }

        @Override
        public boolean dispatchMotion(int bin, boolean act, float mag, int x, int y, TouchGesture rot) {
            // Same rule for motion: a claimed event returns true without reaching the scroller's
            // own handling.
            if (trackMouse(this, bin, act, mag, x, y, rot)) {
                return true;
            }
            return super.dispatchMotion(bin, act, mag, x, y, rot);
        }
    }
