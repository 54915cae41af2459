package app.ui.view;

import app.ui.layouts.Dialogs;

/**
 * The program's start task as the status widgets reach it (ViewModel.getStartTask): the screen it
 * runs and that screen's status bar. Nothing reads the bar's flags yet.
 */
public final class StartTask {
    public static final StartTask INSTANCE = new StartTask();

    public final Screen screen = new Screen();

    public Screen getScreen() {
        return screen;
    }

    public static final class Screen {
        public final StatusBar statusBar = new StatusBar();

        public StatusBar getStatusBar() {
            return statusBar;
        }
    }

    public static final class StatusBar {
        /** Whether downloads are under way (DownloadsWatcher). */
        public boolean started;
        /** Whether an award is on screen (AwardOverlay). */
        public boolean awardShown;

        public void setStarted(boolean started) {
            this.started = started;
        }

        public void setAwardShown(boolean awardShown) {
            this.awardShown = awardShown;
        }

        /** A notice shows as a message, as the game's notices do (Notices.show). */
        public void showNotice(CharSequence notice) {
            Dialogs.showMessage(notice);
        }
    }
}
