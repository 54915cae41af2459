/*
 * Slider wraps a peer that owns the value, the bounds and the mapping, and Slider's setters only
 * forward to that peer. The stock SliderPeer lays out a minus button, a track drawn from two image
 * regions through SplitRowDrawable, and a plus button. The buttons' click actions read the peer's
 * fields through static accessors, step the value and then fire the change callback. Every value
 * and bounds setter on SliderPeer re-checks which button is enabled.
 */
package app.ui.dialog2;

import app.emoticon.FontFactory;
import app.layout.LocaleHolder;
import app.layout.wrap.WeightedLinearLayout;
import app.map.vector.Glyph;
import app.math.MathUtils;
import app.ui.container.Widget;
import app.ui.layout2.AlphaWrapper;
import app.ui.layout2.ImageCell;
import app.ui.layout2.ImageElement;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.state.ActivationState;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;

public class Slider extends ForwardingView {

    /**
     * getType is final, so every slider factory registers under the one SliderPeerBase.type key.
     */
    public static abstract class SliderPeerFactory implements WrapperHost.WrapperFactory {

        public SliderPeerFactory() {

        }

        @Override
        public final WrapperHost.Wrapper.WrapperKey getType() {
            return SliderPeerBase.type;
        }
    }

    public static abstract class SliderPeerBase extends ForwardingWrapper {
        public static final WrapperHost.Wrapper.WrapperKey type = new EditorTypeFactory();

        public SliderPeerBase(WrapperHost.WrapperCache cache) {
            super(cache);
        }

        public abstract int getValue();
        public abstract void setMapping(SliderMapping mapping);
        public abstract void setChangeCallback(SliderCallback callback);
        public abstract void setMinimum(int minimum);
        public abstract void setMaximum(int maximum);
        public abstract void setValue(int value);

        public interface SliderCallback {
            void onChanged();
        }
    }

    /**
     * Only stored here; the static getChangeListener exposes it to code that holds just the
     * slider.
     */
    public ChangeListener changeListener;

    public Slider(SliderPeerBase sliderPeerBase) {
        // The default range is 0 to 100, using the shared linear mapping.
        this(sliderPeerBase, 0, 100, SliderMapping.linear);
    }

    public Slider(SliderPeerBase host, int minimum, int maximum, SliderMapping mapping) {
        super(host);

        // The callback is bound first. Minimum is set before maximum and both before the value,
        // because setValue clamps against the current bounds; with 0..100 the value lands on 0 and
        // the minus button starts disabled.
        host.setChangeCallback(new SignalListenerAdapter(this));
        setMinimum(minimum);
        setMaximum(maximum);
        setValue(minimum);
        // Mapping is set last; on SliderPeer this also refreshes the buttons and requests a new
        // layout.
        setMapping(mapping);
    }

    public interface ChangeListener {
        void onChanged();
    }

    public SliderPeerBase getPeer() {
        return (SliderPeerBase) super.getHost();
    }

    public int getValue() {
        return getPeer().getValue();
    }

    public void setValue(int i) {
        getPeer().setValue(i);
    }

    public void setMinimum(int minimum) {
        getPeer().setMinimum(minimum);
    }

    public void setMaximum(int maximum) {
        getPeer().setMaximum(maximum);
    }

    public void setMapping(SliderMapping mapping) {
        getPeer().setMapping(mapping);
    }

    public static ChangeListener getChangeListener(Slider slider) {
        return slider.changeListener;
    }

    public Slider setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
        return this;
    }

    /**
     * getStep is how many button clicks span the whole range, since each click moves (maximum -
     * minimum) / getStep.
     */
    public interface SliderMapping {
        int valueToPixel(int value, int minimum, int maximum);

        int getStep(int minimum, int maximum);

        /**
         * A shared default, used by the one-argument constructor.
         */
        SliderMapping linear = new LinearSliderMapping();
    }

    /**
     * The fields are public; the click actions read them through the static getters below.
     */
    public static class SliderPeer extends SliderPeerBase {
        public WeightedLinearLayout layout;

        public int value;

        public int minimum;

        public int maximum;

        public SliderMapping mapping;

        public Button minusButton;

        public Button plusButton;

        public SliderCallback changeCallback;

        public SliderPeer(LocaleHolder localeHolder) {
            // Uses the shared default wrapper cache.
            this(WrapperHost.defaultCache, localeHolder);
        }

        public static int getMaximum(SliderPeer peer) {
            return peer.maximum;
        }

        public static int getMinimum(SliderPeer peer) {
            return peer.minimum;
        }

        public static SliderMapping getMapping(SliderPeer peer) {
            return peer.mapping;
        }

        public static int getCurrentValue(SliderPeer peer) {
            return peer.value;
        }

        public static SliderCallback getChangeCallback(SliderPeer peer) {
            return peer.changeCallback;
        }

        public SliderPeer(WrapperHost.WrapperCache cache, LocaleHolder localeHolder) {
            super(cache);

            // Both glyphs are 16x16 and shadowed; each button's disabled look is a tinted copy of
            // the same image.
            AlphaWrapper minusImage = FontFactory.createShadow(new ImageCell(Glyph.glyphFor('-', 0f, 0f, 16f, 16f)));
            AlphaWrapper plusImage = FontFactory.createShadow(new ImageCell(Glyph.glyphFor('+', 0f, 0f, 16f, 16f)));

            minusButton = new Button(getContext().createClipper());
            minusButton.setDrawable(minusImage);
            minusButton.setDisabledDrawable(FontFactory.createTinted(minusImage, 0xFF101010));
            minusButton.setListener(new SliderDecrementAction(this));

            plusButton = new Button(getContext().createClipper());
            plusButton.setDrawable(plusImage);
            plusButton.setDisabledDrawable(FontFactory.createTinted(plusImage, 0xFF101010));
            plusButton.setListener(new SliderIncrementAction(this));

            // Track and thumb come from neighbouring 16x39 regions of the same state image, at x=0
            // and x=16.
            ImageElement sliderTrack = new ImageElement(localeHolder.getState(), 0, 0, 16, 39);
            ImageElement sliderThumb = new ImageElement(localeHolder.getState(), 16, 0, 16, 39);

            SplitRowDrawable slider = new SplitRowDrawable(this, sliderTrack, sliderThumb);
            // Stacks minus, a spacer, the split slider, another spacer and plus; this layout is
            // the widget returned by getDelegate.
            layout = LayoutFactory.createVerticalStack(".....", minusButton, LayoutFactory.createContainerOf(2), LayoutFactory.wrapSplit(slider), LayoutFactory.createContainerOf(2), plusButton);
        }

        @Override
        public int getValue() {
            return value;
        }

        public final void updateButtons() {
            // Plus is disabled once the value reaches the maximum and minus once it reaches the
            // minimum, so with minimum equal to maximum both are disabled.
            plusButton.setActivationState(value >= maximum ? ActivationState.DISABLED : ActivationState.ENABLED);
            minusButton.setActivationState(value <= minimum ? ActivationState.DISABLED : ActivationState.ENABLED);
        }

        @Override
        public void setValue(int value) {
            // The value is clamped only here, with the bounds as they are now; setMinimum and
            // setMaximum do not re-clamp an existing value, they only refresh the buttons.
            this.value = MathUtils.clamp(value, minimum, maximum);
            updateButtons();
        }

        @Override
        public void setMinimum(int minimum) {
            this.minimum = minimum;
            updateButtons();
        }

        @Override
        public void setMaximum(int maximum) {
            this.maximum = maximum;
            updateButtons();
        }

        @Override
        public void setMapping(SliderMapping mapping) {
            this.mapping = mapping;
            updateButtons();
            layout.requestLayout();
        }

        @Override
        public Widget getDelegate() {
            return layout;
        }

        @Override
        public void setChangeCallback(SliderCallback changeCallback) {
            this.changeCallback = changeCallback;
        }
    }
}
