package app.ui.dialog2;

import app.film.Tune;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

/**
 * Button that holds a tune; a click is reported to the pick listener, which loads the next one.
 */
public class AudioPicker extends ForwardingView {

    public AudioPicker(AudioPickerConfig config) {
        super(config);
    }

    public AudioPicker setListener(PickListener listener) {
        getConfig().setListener(listener);
        return this;
    }

    public Tune getTune() {
        return getConfig().getTune();
    }

    public void setTune(Tune tune) {
        getConfig().setTune(tune);
    }

    public AudioPickerConfig getConfig() {
        return (AudioPickerConfig) getHost();
    }

    public interface PickListener {
        void onPick();
    }

    /**
     * Contract for the wrapper behind AudioPicker; KEY is used to obtain it from a cache.
     */
    public static abstract class AudioPickerConfig extends ForwardingWrapper {
        public static final WrapperKey KEY = new AudioPickerType();

        public AudioPickerConfig(WrapperCache cache) {
            super(cache);
        }

        public abstract void setListener(PickListener listener);

        public abstract Tune getTune();

        public abstract void setTune(Tune tune);
    }

    public static final class AudioPickerType extends WrapperKey {
        @Override
        public AudioPickerFactory createFactory() {
            return new AudioPickerFactory();
        }
    }

    public static class AudioPickerFactory implements WrapperFactory {
        @Override
        public WrapperKey getType() {
            return AudioPickerConfig.KEY;
        }

        @Override
        public AudioPickerConfig create(WrapperCache cache) {
            return new AudioPickerImpl(cache);
        }
    }

    /**
     * Default wrapper: a button labelled with the tune it holds.
     */
    public static class AudioPickerImpl extends AudioPickerConfig {
        public Tune tune;
        public PickListener listener;
        public final Button button = new Button();

        public AudioPickerImpl(WrapperCache cache) {
            super(cache);
            button.setListener(new PickClick(this));
        }

        @Override
        public Widget getDelegate() {
            return button;
        }

        @Override
        public void setListener(PickListener listener) {
            this.listener = listener;
        }

        @Override
        public Tune getTune() {
            return tune;
        }

        @Override
        public void setTune(Tune tune) {
            this.tune = tune;
            button.setText(tune == null ? null : tune.toString());
        }
    }

    /**
     * Hands a click on the button to the picker's current listener.
     */
    public static class PickClick extends Button.ClickAdapter {
        public final AudioPickerImpl picker;

        public PickClick(AudioPickerImpl picker) {
            this.picker = picker;
        }

        @Override
        public void onClick() {
            if (picker.listener != null) {
                picker.listener.onPick();
            }
        }
    }
}
