/*
 * Shows a text label inside a box coloured by a Mode, through a wrapper pattern. The ModeIndicator
 * facade records the last mode and text and forwards both to a ModeIndicatorBase delegate taken
 * from the default cache by TYPE. The factory for that key builds a ModeIndicatorImpl, whose
 * widget is a BorderedFrame over an animation player view. setMode picks a colour that the frame
 * reads at paint time, and setText goes to the frame's label.
 */
package app.ui.dialog2;

import app.advice.label.LabelView;
import font.bitmap.Justification;
import app.font.load.ViewFactory;
import app.glyph.error.RuntimeWrapperException;
import app.ui.container.Widget;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

public class ModeIndicator extends ForwardingView {
    public Mode mode;
    public CharSequence text;

    public static abstract class ModeIndicatorBase extends ForwardingWrapper {
        public static final WrapperKey TYPE = new ModeIndicatorType();

        public abstract void setMode(Mode mode);

        public abstract void setText(CharSequence text);

        public ModeIndicatorBase(WrapperCache owner) {
            super(owner);
        }
    }

    /**
     * Because getType is final, the factory always reports ModeIndicatorBase.TYPE.
     */
    public static abstract class ModeIndicatorTypeBase implements WrapperFactory {
        @Override
        public final WrapperKey getType() {
            return ModeIndicatorBase.TYPE;
        }
    }

    public static class ModeIndicatorImpl extends ModeIndicatorBase {
        public LabelText drawable;
        /**
         * ARGB colour from the last setMode. It is zero until the first setMode call.
         */
        public int color;
        /**
         * Created once per instance from the ViewFactory singleton, and the frame is built on it.
         */
        public LabelView canvasView = ViewFactory.getInstance().createAnimationPlayer();

        public ModeIndicatorImpl(WrapperCache owner) {
            super(owner);
            this.canvasView.setJustification(Justification.CENTRED);
            // The frame keeps this Impl so it can read the colour on each paint.
            this.drawable = new BorderedFrame(this, this.canvasView);
        }

        public static int getColor(ModeIndicatorImpl indicator) {
            return indicator.color;
        }

        @Override
        public Widget getDelegate() {
            return this.drawable;
        }

        @Override
        public void setMode(Mode mode) {
            // ARGB colour for each mode
            switch (mode) {
                case NEUTRAL:
                    this.color = -9408400;
                    break;
                case ACTIVE:
                    this.color = -16733697;
                    break;
                case SUCCESS:
                    this.color = -16711936;
                    break;
                case FAILURE:
                    this.color = -40960;
                    break;
                case WARNING:
                    this.color = -5632;
                    break;
                default:
                    // Reached only by a Mode constant that is not listed above. A null mode throws
                    // NullPointerException at the switch instead.
                    throw new RuntimeWrapperException("Type not implemented: " + mode);
            }
            // The whole ARGB value is passed to the view's setAlpha after each mode change.
            this.canvasView.setAlpha(this.color);
        }

        /**
         * The text goes straight to the frame's label, and the Impl keeps no copy.
         */
        @Override
        public void setText(CharSequence text) {
            this.drawable.setText(text);
        }
    }

    public ModeIndicator(Mode mode, CharSequence text) {
        this((ModeIndicatorBase) WrapperHost.defaultCache.obtain(ModeIndicatorBase.TYPE), mode, text);
    }

    public ModeIndicator(ModeIndicatorBase delegate, Mode mode, CharSequence text) {
        super(delegate);
        // Both setters run here, so the delegate has a colour and a text once construction
        // returns.
        setMode(mode);
        setText(text);
    }

    public void setMode(Mode mode) {
        // The field is stored before forwarding, so it holds the new mode even if the delegate
        // throws for it.
        this.mode = mode;
        getDelegate().setMode(mode);
    }

    public void setText(CharSequence text) {
        this.text = text;
        getDelegate().setText(text);
    }

    public ModeIndicatorBase getDelegate() {
        return (ModeIndicatorBase) super.getHost();
    }

    public enum Mode {
        NEUTRAL,
        ACTIVE,
        SUCCESS,
        FAILURE,
        WARNING;
        
        /**
         * Built once, which avoids the array copy that values() makes on each call.
         */
        public static final Mode[] VALUES = values();

        Mode() {
        }
    }
}
