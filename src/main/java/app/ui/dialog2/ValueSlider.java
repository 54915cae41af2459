/*
 * An int-valued control drawn as a button. The value is the alpha of the first of two frames cut
 * from one texture. ValueSliderModelImpl splits the color holder's texture into two equal halves,
 * puts the left half in an AlphaWrapper, and reads and writes its alpha as the value. It also
 * wires a ColorPicker to a ListMenu and the button to an ApplyAction. The view stores its starting
 * value, then installs a SliderListener on the model.
 */
package app.ui.dialog2;

import app.emoticon.FontFactory;
import app.graphics.texture.Texture;
import app.layout.ColorHolder;
import app.layout.HeaderLayoutFactory;
import app.layout.wrap.MinSizeLayout2;
import app.ui.container.Widget;
import app.ui.control.ListMenu;
import app.ui.layout2.AlphaWrapper;
import app.ui.layout2.ImageElement;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

public class ValueSlider extends ForwardingView {

    public static abstract class ValueSliderModel extends ForwardingWrapper {

        public static final WrapperKey typeKey = new ValueSliderType();

        public ValueSliderModel(WrapperCache cache) {
            super(cache);
        }

        public abstract void setValue(int value);

        public abstract int getValue();

        public abstract void setListener(ValueSliderModelListener listener);

        public interface ValueSliderModelListener {

            void onChanged(int value);
        }

    }

    public interface ValueSliderListener {

        void onValueChanged(int value);
    }

    /**
     * Null until setListener is called; listenerOf gives the SliderListener access to it.
     */
    public ValueSliderListener listener;

    public ValueSlider(int value) {
        // Acquires the model from the default cache by ValueSliderModel.typeKey; the cast relies
        // on that key's factory producing a ValueSliderModel.
        this((ValueSliderModel) WrapperHost.defaultCache.acquire(ValueSliderModel.typeKey), value);
    }

    public ValueSlider(ValueSliderModel model) {
        // Starts at 0 when no value is given.
        this(model, 0);
    }

    public ValueSlider(ValueSliderModel model, int value) {
        super(model);
        // Runs after super so that getModel returns the model passed in.
        this.setValue(value);
        model.setListener(new SliderListener(this));
    }

    public static ValueSliderListener listenerOf(ValueSlider slider) {
        return slider.listener;
    }

    public ValueSliderModel getModel() {
        return (ValueSliderModel) super.getHost();
    }

    public int getValue() {
        return this.getModel().getValue();
    }

    public void setValue(int value) {
        this.getModel().setValue(value);
    }

    public ValueSlider setListener(ValueSliderListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * getType is final, so every slider factory registers under ValueSliderModel.typeKey.
     */
    public static abstract class ValueSliderTypeFactory implements WrapperFactory {

        public final WrapperKey getType() {
            return ValueSliderModel.typeKey;
        }
    }

    public static class ValueSliderModelImpl extends ValueSliderModel {

        public ValueSliderModelListener listener;
        public MinSizeLayout2 view;
        /**
         * This ColorPicker is created with the field, so it already exists when the constructor
         * attaches its change listener and hands it to the ListMenu.
         */
        public ColorPicker listeners = new ColorPicker();
        public Button scene;
        public ListMenu presenter;
        public AlphaWrapper firstPanel;

        public ValueSliderModelImpl(HeaderLayoutFactory factory, ColorHolder holder) {
            this(WrapperHost.defaultCache, factory, holder);
        }

        public ValueSliderModelImpl(WrapperCache cache, HeaderLayoutFactory factory, ColorHolder holder) {
            super(cache);

            // Changes in the picker go to a ValueChangeAdapter that holds this model.
            this.listeners.setChangeListener(new ValueChangeAdapter(this));

            // The ListMenu is built on a rating bar from the context, with the picker attached.
            this.presenter = new ListMenu(this.getContext().createRatingBar(), this.listeners);

            // The texture holds two frames side by side.
            final Texture texture = holder.getState();
            // Integer division halves the width: a 64-pixel-wide texture gives w = 32, so frame
            // one covers x 0 to 31 and frame two x 32 to 63. An odd width such as 65 also gives
            // 32, leaving the last column unused.
            final int w = texture.getW() / 2;
            final int h = texture.getHeight();

            // Only the first frame is wrapped in an AlphaWrapper, so only its alpha carries the
            // value.
            this.firstPanel = new AlphaWrapper(new ImageElement(texture, w * 0, 0, w, h));

            // The button shows both frames combined: the alpha-wrapped first frame and, at x
            // offset w, the plain second frame.
            this.scene = new Button(factory.createDefaultHeader(), FontFactory.combineAll(this.firstPanel, new ImageElement(texture, w * 1, 0, w, h)));
            this.scene.setListener(new ApplyAction(this));

            // The button is boxed to a 46 by 46 minimum size, the same box the image button uses.
            this.view = LayoutFactory.createMinSizeBox(this.scene, 46, 46);
        }

        public static ValueSliderModelListener listenerOf(ValueSliderModelImpl model) {
            return model.listener;
        }

        public static ListMenu presenterOf(ValueSliderModelImpl model) {
            return model.presenter;
        }

        public static ColorPicker pickerOf(ValueSliderModelImpl model) {
            return model.listeners;
        }

        /**
         * The value is stored directly as the first frame's alpha; setting it does not call the
         * model listener.
         */
        public void setValue(int value) {
            this.firstPanel.setAlpha(value);
        }

        /**
         * Reads the alpha back, so the value is whatever the AlphaWrapper keeps.
         */
        public int getValue() {
            return this.firstPanel.getAlpha();
        }

        public void setListener(ValueSliderModelListener listener) {
            this.listener = listener;
        }

        /**
         * The min-size box is the widget shown for this model.
         */
        public Widget getDelegate() {
            return this.view;
        }
    }
}
