/*
 * Shows a number as text whose colour depends on where it falls against a lower and an upper
 * bound. RangeBar forwards the format, value and bounds to a RangeBarPeer. RangeBarModel, the peer
 * built by the shown factory, keeps those three settings and reformats and recolours its label
 * whenever any of them actually changes. The constructors set the format first, because the value
 * and bound setters redraw through that format.
 */
package app.ui.dialog2;

import app.advice.label.LabelView;
import app.font.load.ViewFactory;
import app.format.number.ScaledFormat;
import app.ui.container.Widget;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;

public class RangeBar extends ForwardingView {
    public RangeBar(RangeBarPeer rangeBarPeer, ScaledFormat inPlaceNumber, long input1, long input2, long input3) {
        super(rangeBarPeer);
        setRange(inPlaceNumber);
        setValue(input1);
        setBounds(input2, input3);
    }

    public RangeBar(RangeBarPeer rangeBarPeer, ScaledFormat inPlaceNumber, long input1, long input2) {
        // Sets the upper bound one below the lower. With input2 = 10 the bounds become 10 and 9,
        // so every value is either below 10 or above 9, and the in-bounds colour is never chosen.
        this(rangeBarPeer, inPlaceNumber, input1, input2, input2 - 1L);
    }

    public RangeBar(ScaledFormat inPlaceNumber, long input1, long input2, long input3) {
        // Obtains the peer from the default cache by RangeBarPeer.TYPE.
        this((RangeBarPeer) WrapperHost.defaultCache.obtain(RangeBarPeer.TYPE), inPlaceNumber, input1, input2, input3);
    }

    public void setRange(ScaledFormat inPlaceNumber) {
        getPeer().setRange(inPlaceNumber);
    }

    public void setValue(long input) {
        getPeer().setValue(input);
    }

    public void setBounds(long input1, long input2) {
        getPeer().setBounds(input1, input2);
    }

    public RangeBar(ScaledFormat inPlaceNumber, long input1, long input2) {
        this((RangeBarPeer) WrapperHost.defaultCache.obtain(RangeBarPeer.TYPE), inPlaceNumber, input1, input2);
    }

    public RangeBarPeer getPeer() {
        return (RangeBarPeer) super.getHost();
    }

    public static class RangeBarModel extends RangeBar.RangeBarPeer {
        public ScaledFormat range;
        /**
         * painter is the label's drawing object, whose colour updateColor sets; model is the text
         * widget returned as the delegate.
         */
        public LabelView painter = ViewFactory.getInstance().createAnimationPlayer();
        public LabelText model = new LabelText(painter);
        public long value;
        public long min;
        public long max;


        public RangeBarModel(WrapperHost.WrapperCache cache) {
            super(cache);
        }

        @Override
        public void setRange(ScaledFormat scaledFormat) {
            // Compares by reference, so an equal but distinct format still triggers a redraw, and
            // passing null while none is set does nothing.
            if (scaledFormat != this.range) {
                this.range = scaledFormat;
                updateColor();
            }
        }

        @Override
        public Widget getDelegate() {
            return model;
        }

        // Colours the label by whether the value is below, above or within the bounds.
        public final void updateColor() {
            // Formats with range, so a format must already be set whenever this runs.
            model.setText(range.format(value));
            // The checks run in order. With bounds 0 and 100, a value of -5 takes the first
            // colour, 150 the second and 50 the third.
            if (value < min) {
                painter.setAlpha(0xFFFF6000);
            } else if (value > max) {
                painter.setAlpha(0xFF00FF00);
            } else {
                painter.setAlpha(0xFFD0D0D0);
            }
        }

        @Override
        public void setValue(long l) {
            // An unchanged value skips the redraw. The field starts at 0, so setValue(0) on a
            // fresh model does not redraw by itself.
            if (l != this.value) {
                this.value = l;
                updateColor();
            }
        }

        @Override
        public void setBounds(long min, long max) {
            // Redraws when either bound differs; both bounds start at 0.
            if ((min != this.min) || (max != this.max)) {
                this.min = min;
                this.max = max;
                updateColor();
            }
        }
    }

    public abstract static class RangeBarFactory implements WrapperHost.WrapperFactory {
        @Override
        public final WrapperHost.Wrapper.WrapperKey getType() {
            return RangeBarPeer.TYPE;
        }
    }

    public abstract static class RangeBarPeer extends ForwardingWrapper {
        /**
         * Key for obtaining range-bar peers from a cache. Its factory, RangeBarProvider, builds
         * RangeBarModel.
         */
        public static final WrapperHost.Wrapper.WrapperKey TYPE = new RangeBarType();

        public RangeBarPeer(WrapperHost.WrapperCache cache) {
            super(cache);
        }

        public abstract void setValue(long l);

        public abstract void setBounds(long l, long l1);

        public abstract void setRange(ScaledFormat scaledFormat);

    }
}
