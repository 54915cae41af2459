/*
 * Receives the lesson picked on the tutorial selection screen that AccountCheckAction opened and
 * navigates that action's Single Player page to a tutorial scene for it.
 */
package app.ui.menu;

import ai.runner.ui.SceneBase;
import app.game.launch.MenuScreen;
import app.maps.load.TutorialRequest;
import app.tutor.model.Lesson;
import app.tutorial.TutorialSelectionScreen;

public class ResultForwarder implements TutorialSelectionScreen.SelectionHandler {
    public final AccountCheckAction owner;

    public ResultForwarder(AccountCheckAction accountCheckAction) {
        this.owner = accountCheckAction;
    }

    @Override
    public void onSelected(Lesson.LessonKey tutorial) {
        ((MenuScreen)this.owner.page).navigate(new SceneBase(new TutorialRequest(tutorial)));
    }
}
