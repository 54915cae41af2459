package app.login;

/**
 * Owner of the controls screen's click handlers (ControlsTaskA, ControlsTaskB, ControlsHideTask,
 * ControlsResetTask): they are handed its content and refresh it once the confirmation group shows.
 */
public class ControlsScreen {

    /**
     * The screen's content. Nothing fills it yet, so a refresh only counts itself.
     */
    public static class Content {
        public int refreshCount;

        public static void refresh(Content content) {
            content.refreshCount++;
        }
    }
}
