package app.game.launch;

import app.award.ui.AwardEditorPage;
import app.ui.widget.wrapper.WrapperHost;

/**
 * Builds the award editor page in the given form context.
 */
public class AchievementStageFactory extends AwardEditorPage.AwardEditorType {
    public final ScreenPresenter owner;

    public AchievementStageFactory(ScreenPresenter owner) {
        this.owner = owner;
    }

    @Override
    public WrapperHost.ServiceContext create(WrapperHost.FormContext context) {
        return new AwardEditorPage.AwardEditorContent(context);
    }
}
