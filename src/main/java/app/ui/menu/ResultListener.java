/*
 * Receives the lesson picked on the tutorial selection screen that the tools page shows when it
 * becomes visible, and navigates the tools page to that tutorial's scene.
 */
package app.ui.menu;

import ai.runner.ui.SceneBase;
import app.maps.load.TutorialRequest;
import app.tutor.model.Lesson;
import app.tutorial.TutorialSelectionScreen;

public class ResultListener implements TutorialSelectionScreen.SelectionHandler {
    public final ToolsPage menu;

    public ResultListener(ToolsPage menu) {
        this.menu = menu;
    }

    @Override
    public void onSelected(Lesson.LessonKey hintType) {
        this.menu.navigate(new SceneBase(new TutorialRequest(hintType)));
    }
}
