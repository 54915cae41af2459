/*
 * ToggleButton sends icon changes to a peer and installs a FlagListenerAdapter over itself as the
 * peer's callback. Its own listener is set through setActionListener. The stock ToggleButtonPeer
 * builds a text-styled Button whose seven states take their backgrounds from four shared
 * ColorDrawables. Its presses go through ToggleStateRelay to the peer's callback. Peers are found
 * by the ToggleType key, whose factory creates ToggleButtonPeer.
 */
package app.ui.dialog2;

import app.emoticon.FontFactory;
import app.film.Picture;
import app.mesh.Mesh;
import app.advice.label.TextButton;
import app.audio2.Audio2;
import app.font.load.ViewFactory;
import app.ui.container.Widget;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import app.ui.layout2.ColorDrawable;
import app.ui.menu2.Button;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import font.bitmap.TextLayout;

public class ToggleButton extends ForwardingView {

    public static abstract class ToggleButtonPeerBase extends ForwardingWrapper {
        public static final WrapperHost.Wrapper.WrapperKey type = new ToggleType();

        public ToggleButtonPeerBase(WrapperHost.WrapperCache cache) {
            super(cache);
        }

        public abstract void setIcon(Picture icon);

        public abstract void setCallback(ToggleCallback callback);

        public interface ToggleCallback {
            void onStateChanged(boolean state);
        }
    }

    /**
     * getType is final, so every toggle factory registers under the one ToggleButtonPeerBase.type
     * key.
     */
    public static abstract class ToggleButtonPeerFactory implements WrapperHost.WrapperFactory {
        @Override
        public final WrapperHost.Wrapper.WrapperKey getType() {
            return ToggleButtonPeerBase.type;
        }
    }

    public ToggleButton(ToggleButtonPeerBase base) {
        // Starts with no icon.
        this(base, null);
    }

    public ToggleButton(ToggleButtonPeerBase toggleButtonPeer, Picture icon) {
        super(toggleButtonPeer);

        // The icon is set before the callback is installed; the peer's callback stays null until
        // the second step.
        setIcon(icon);
        toggleButtonPeer.setCallback(new FlagListenerAdapter(this));
    }

    public interface ToggleListener {
        void onStateChanged(boolean flag);
    }

    public ToggleButtonPeerBase getPeer() {
        return (ToggleButtonPeerBase) super.getHost();
    }

    public void setIcon(Picture icon) {
        getPeer().setIcon(icon);
    }

    /**
     * Only stored here; the static getActionListener exposes it to code that holds just the
     * button.
     */
    public ToggleListener actionListener;

    public static ToggleListener getActionListener(ToggleButton button) {
        return button.actionListener;
    }

    public ToggleButton setActionListener(ToggleListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    /**
     * Builds the actual button, forwards icon changes to its state drawables and stores the
     * callback that ToggleStateRelay invokes.
     */
    public static class ToggleButtonPeer extends ToggleButtonPeerBase {
        public ToggleCallback callback;
        public Button button;

        public ToggleButtonPeer(WrapperHost.WrapperCache cache) {
            super(cache);

            // This local shadows the field until it is assigned to it at the end of the
            // constructor.
            Button button;
            // Two units of padding on every side, with no offset or margin.
            Insets insets = Insets.of(2, 2, 2, 2);
            Offset offset = Offset.zero();
            Margin margin = Margin.zero();
            Audio2 margins = ViewFactory.getInstance().getEndMargin();
            // Both text sizes come from the same default.
            TextLayout font = ViewFactory.getInstance().getDefaultTextSize();
            TextLayout secondFont = ViewFactory.getInstance().getDefaultTextSize();
            TextPlacement mode = TextPlacement.TEXT_L_VIEW_L;
            Point normalFg = Point.of(0, 0);
            // Normal and active share normalColor, focus and pressed use rolloverColor, toggle and
            // toggled use pressedColor, and disabled uses disabledColor.
            ColorDrawable normalBg = normalColor;
            Point activeFg = Point.of(0, 0);
            ColorDrawable activeBg = normalColor;
            Point focusFg = Point.of(0, 0);
            ColorDrawable focusBg = rolloverColor;
            Point pressedFg = Point.of(0, 0);
            ColorDrawable pressedBg = rolloverColor;
            Point toggleFg = Point.of(0, 0);
            ColorDrawable toggleBg = pressedColor;
            Point toggledFg = Point.of(0, 0);
            ColorDrawable toggledBg = pressedColor;
            Point disabledFg = Point.of(0, 0);
            ColorDrawable disabledBg = disabledColor;

            // The arguments are insets, offset, margin, end margin, two text sizes and placement,
            // then for each of seven states a colour int, a foreground Point and a background.
            TextButton.StyleConfig config = new TextButton.StyleConfig(
                    insets,
                    offset,
                    margin,
                    margins,
                    font,
                    secondFont,
                    mode,
                    0xFF000000,
                    normalFg, normalBg,
                    0xFF000000,
                    activeFg, activeBg,
                    0xFF000000,
                    focusFg, focusBg,
                    0xFF000000,
                    pressedFg, pressedBg,
                    0xFF000000,
                    toggleFg, toggleBg,
                    0xFF000000,
                    toggledFg, toggledBg,
                    0xFF000000,
                    disabledFg, disabledBg);
            button = new Button(new TextButton(config));
            // Presses are routed through ToggleStateRelay, which reads this peer's callback at
            // release time.
            button.setListener(new ToggleStateRelay(this));
            this.button = button;
        }

        public static ToggleCallback getCallback(ToggleButtonPeer peer) {
            return peer.callback;
        }

        @Override
        public void setIcon(Picture icon) {
            // A non-null icon sets the normal look plus rollover, pressed and disabled variants,
            // each layering a colour spacer with the icon.
            if (icon != null) {
                button.setStateDrawable(Button.State.NORMAL, icon);
                button.setStateDrawable(Button.State.ROLLOVER, FontFactory.combineAll(FontFactory.newSpacer(0x10FFFFFF), icon));
                button.setStateDrawable(Button.State.PRESSED, FontFactory.combineAll(FontFactory.newSpacer(0x20FFFFFF), icon));
                button.setDisabledDrawable(FontFactory.combineAll(FontFactory.newSpacer(0x20000000), icon));
            } else {
                // With no icon, only the base and disabled drawables are cleared.
                button.setDrawable((Mesh) null);
                button.setDisabledDrawable((Mesh)null);
            }
        }

        @Override
        public void setCallback(ToggleCallback callback) {
            this.callback = callback;
        }

        @Override
        public Widget getDelegate() {
            return button;
        }

        /**
         * Static initialisation runs before any constructor, so these are non-null when the
         * constructor reads them; every peer instance shares them.
         */
        public static final ColorDrawable normalColor;
        public static final ColorDrawable rolloverColor;
        public static final ColorDrawable pressedColor;
        public static final ColorDrawable disabledColor;

        static {
            normalColor = new ColorDrawable(0x80000000);
            rolloverColor = new ColorDrawable(0xFF00BFF3);
            pressedColor = new ColorDrawable(0xFFFFFFFF);
            disabledColor = new ColorDrawable(0x80000000);
        }
    }
}
