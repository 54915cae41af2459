/*
 * Passes a validated tune and its file from the config's callback to the AudioEncoderPanel's
 * listener, read on each call, so a listener set after construction still receives results and a
 * null listener drops them.
 */
package app.ui.dialog2;

import app.film.Tune;
import app.storage.StorageFile;

/**
 * Forwards results to the listener.
 */
public class ResultForwarder implements AudioEncoderPanel.AudioEncoderPanelConfig.AudioEncoderCallback {
    public final AudioEncoderPanel panel;

    public ResultForwarder(AudioEncoderPanel encoderPanel) {
        panel = encoderPanel;
    }

    @Override
    public void onEncoded(Tune tune, StorageFile f) {
        if (AudioEncoderPanel.getListener(panel) != null) {
            AudioEncoderPanel.getListener(panel).onEncoded(tune, f);
        }
    }
}
