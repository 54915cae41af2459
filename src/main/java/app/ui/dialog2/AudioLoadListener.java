/*
 * On each pick, passes the panel's current file to FileSelectorDialog with a FileValidationTask
 * that checks the loaded bytes, so a later setFile affects the next pick.
 */
package app.ui.dialog2;

public class AudioLoadListener implements AudioPicker.PickListener {
    public final AudioEncoderPanel.AudioEncoderPanelImpl panel;

    public AudioLoadListener(AudioEncoderPanel.AudioEncoderPanelImpl panelImpl) {
        panel = panelImpl;
    }

    @Override
    public void onPick() {
        FileSelectorDialog.addByteListener(new FileValidationTask(this),
            AudioEncoderPanel.AudioEncoderPanelImpl.getFile(panel));
    }
}
