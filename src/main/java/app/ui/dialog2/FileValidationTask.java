/*
 * Takes the bytes and file loaded after a pick and checks the bytes with signature tests chosen by
 * the panel's format. On success it builds a Tune from the bytes, stores it in the panel's picker
 * and reports the tune and file through the panel's callback. A failed check shows an error dialog
 * and reports nothing, and a load error shows the exception.
 */
package app.ui.dialog2;

import app.film.Tune;
import app.glyph.error.RuntimeWrapperException;
import app.id.Pair;
import app.image.codec.ChunkSignature;
import app.image.codec.PngSignature;
import app.render.task.Callback.ThreadSafeCallback;
import app.storage.StorageFile;
import app.ui.layouts.Dialogs;

/**
 * Checks the loaded bytes against the selected format and forwards the resulting Tune.
 */
public class FileValidationTask extends ThreadSafeCallback<Pair<byte[], StorageFile>> {
    public final AudioLoadListener listener;

    public FileValidationTask(AudioLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleSuccess(Pair<byte[], StorageFile> result) {
        // A null result ends quietly, with no dialog and no callback.
        if (result == null) {
            return;
        }

        // ok starts true and only a failing check clears it, so the format's single test decides
        // whether the tune is built.
        boolean ok = true;

        switch (AudioEncoderPanel.AudioEncoderPanelImpl.getFormat(listener.panel)) {
            case MP3:
                if (!PngSignature.matchesSignature(result.getFirst())) {
                    Dialogs.showError("Not an MP3-file.");
                    ok = false;
                }
                break;

            case WAV:
                if (!ChunkSignature.matchesSignature(result.getFirst())) {
                    Dialogs.showError("Not a WAV-file.");
                    ok = false;
                }
                break;

            // ANY fails only when both tests fail; bytes passing either one go on.
            case ANY:
                if (!PngSignature.matchesSignature(
                            result.getFirst()) && !ChunkSignature.matchesSignature(
                            result.getFirst())) {
                    Dialogs.showError("Not an MP3/WAV-file.");
                    ok = false;
                }
                break;

            default:
                throw new RuntimeWrapperException("Type not implemented: " +
                    AudioEncoderPanel.AudioEncoderPanelImpl.getFormat(listener.panel));
        }

        if (ok) {
            // The tune is built from the same bytes that were checked, and the file from the pair
            // goes to the callback unchanged.
            Tune t = Tune.fromBytes(result.getFirst());
            listener.panel.setTune(t);
            // AudioEncoderPanel's constructor sets this callback to a ResultForwarder.
            AudioEncoderPanel.AudioEncoderPanelImpl.getCallback(listener.panel).onEncoded(t,
                result.getSecond());
        }
    }

    @Override
    public void handleError(Exception ex) {
        Dialogs.showError(ex);
    }
}
