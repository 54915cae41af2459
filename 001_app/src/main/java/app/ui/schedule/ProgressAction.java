package app.ui.schedule;

import app.ui.menu2.ToggleButton2;

public class ProgressAction extends ToggleButton2.Action {

    private final EditorPanel progressView;

    public ProgressAction(EditorPanel progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onClose() {
        // Closing the toggle refreshes the unwrapped editor view.
        progressView.unwrap().refresh();
    }

}
