/*
 * Wraps an audio picker in a view whose settings live in a config object, by default obtained from
 * the shared wrapper cache under AudioEncoderPanelConfig.KEY. The panel forwards format, tune and
 * file to that config; AudioEncoderPanelImpl keeps format and file itself and hands the tune to
 * its AudioPicker. When a pick happens, AudioLoadListener and FileValidationTask check the bytes,
 * and the config callback, a ResultForwarder, passes the tune and file to this panel's listener if
 * one is set. With AudioEncoderPanelImpl, a second panel built on the same config replaces the
 * callback, so results then go to the newer panel.
 */
package app.ui.dialog2;

import app.film.Tune;
import app.layout.wrap.MinSizeLayout2;
import app.storage.StorageFile;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

/**
 * Holds a button for picking an MP3 or WAV file as a Tune.
 */
public class AudioEncoderPanel extends ForwardingView {
    /**
     * Receives the tune and file after validation; when null, ResultForwarder drops the result.
     */
    public AudioEncoderListener listener;
    /**
     * Kept here as well as in the config; setFormat writes both, and FileValidationTask reads the
     * config's copy.
     */
    public AudioFormat format;

    /**
     * The tune may be null, as the two-argument constructor passes. The callback is installed
     * after the tune and format are pushed to the config.
     */
    public AudioEncoderPanel(AudioEncoderPanelConfig encoder, Tune audio, AudioFormat type) {
        super(encoder);

        setTune(audio);
        setFormat(type);

        encoder.setCallback(new ResultForwarder(this));
    }

    public AudioEncoderPanel(AudioEncoderPanelConfig encoder, AudioFormat type) {
        this(encoder, null, type);
    }

    /**
     * The cast expects the factory registered under AudioEncoderPanelConfig.KEY to yield an
     * AudioEncoderPanelConfig.
     */
    public AudioEncoderPanel(AudioFormat type) {
        this((AudioEncoderPanelConfig)WrapperHost.defaultCache.obtain(
                AudioEncoderPanelConfig.KEY), type);
    }

    /**
     * Static accessor that ResultForwarder uses to read the listener at the time of each result.
     */
    public static AudioEncoderListener getListener(AudioEncoderPanel panel) {
        return panel.listener;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public AudioEncoderPanel setListener(
        AudioEncoderListener result) {
        listener = result;

        return this;
    }

    public void setFormat(AudioFormat type) {
        format = type;
        getConfig().setFormat(type);
    }

    public Tune getTune() {
        return getConfig().getTune();
    }

    public void setTune(Tune tune) {
        getConfig().setTune(tune);
    }

    /**
     * The file is stored in the config and read again at each pick, when AudioLoadListener passes
     * it to FileSelectorDialog.
     */
    public void setFile(StorageFile infoFile) {
        getConfig().setFile(infoFile);
    }

    /** The file at the given path among the app's files; no path leaves no file. */
    public void setCurrentFile(String path) {
        setFile(path != null ? app.nav.AppContext.getStorage().resolve(path) : null);
    }

    // The folder the picker starts in, from a path among the app's files; nothing reads it yet.
    public StorageFile directory;

    public void setDirectory(String path) {
        directory = path != null ? app.nav.AppContext.getStorage().resolve(path) : null;
    }

    public AudioEncoderPanelConfig getConfig() {
        return (AudioEncoderPanelConfig)getHost();
    }

    public enum AudioFormat {
        ANY,
        MP3,
        WAV
    }

    public interface AudioEncoderListener {
        void onEncoded(Tune tune, StorageFile f);
    }

    /**
     * Base for factories of this panel's config; getType is final, so every subclass maps to
     * AudioEncoderPanelConfig.KEY.
     */
    public static abstract class AudioEncoderPanelType implements WrapperFactory {
        @Override
        public final WrapperKey getType() {
            return AudioEncoderPanelConfig.KEY;
        }
    }

    /**
     * Builds an AudioPicker from the same cache and listens to it with AudioLoadListener, which
     * reads this object's file and format when a pick happens.
     */
    public static class AudioEncoderPanelImpl extends AudioEncoderPanelConfig {
        public AudioEncoderCallback callback;
        public AudioFormat format;
        public StorageFile file;
        public AudioPicker encoder;
        public MinSizeLayout2 layout;

        public AudioEncoderPanelImpl() {
            this(WrapperHost.defaultCache);
        }

        public AudioEncoderPanelImpl(WrapperCache cache) {
            super(cache);

            // The picker's own config is wrapped from this config's cache under the picker's key.
            encoder = new AudioPicker((AudioPicker.AudioPickerConfig)wrap(AudioPicker.AudioPickerConfig.KEY));

            encoder.setListener(new AudioLoadListener(this));

            // This layout around the picker is the widget returned by getDelegate.
            layout = LayoutFactory.createMinSizeBox(encoder,
                    46, 46);
        }

        /**
         * Static accessors that AudioLoadListener and FileValidationTask use to read the fields at
         * pick time.
         */
        public static AudioFormat getFormat(AudioEncoderPanelImpl panel) {
            return panel.format;
        }

        public static AudioEncoderCallback getCallback(AudioEncoderPanelImpl panel) {
            return panel.callback;
        }

        public static StorageFile getFile(AudioEncoderPanelImpl panel) {
            return panel.file;
        }

        @Override
        public void setCallback(AudioEncoderCallback callback1) {
            this.callback = callback1;
        }

        @Override
        public Widget getDelegate() {
            return this.layout;
        }

        @Override
        public void setFormat(AudioFormat type) {
            format = type;
        }

        /**
         * The tune lives in the picker, not in this config, so this reflects the tune that
         * FileValidationTask sets after a successful check.
         */
        @Override
        public Tune getTune() {
            return encoder.getTune();
        }

        @Override
        public void setTune(Tune tune) {
            encoder.setTune(tune);
        }

        @Override
        public void setFile(StorageFile infoFile) {
            file = infoFile;
        }
    }

    public static abstract class AudioEncoderPanelConfig extends ForwardingWrapper {
        public static final WrapperKey KEY = new PanelType();

        public AudioEncoderPanelConfig(WrapperCache cache) {
            super(cache);
        }

        public abstract void setFile(StorageFile infoFile);

        public abstract void setCallback(AudioEncoderCallback callback);

        public abstract void setFormat(AudioFormat type);

        public abstract void setTune(Tune tune);

        public abstract Tune getTune();

        public interface AudioEncoderCallback {
            void onEncoded(Tune tune, StorageFile file);
        }
    }
}
