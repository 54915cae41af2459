package app.ui.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.App;
import app.cache.entry.RoomData;
import app.event.plan.Match;
import app.event.plan.SavedGame;
import app.game.context.GameContext;
import app.ui.container.ContainerView;
import app.ui.control.RadioGroup;
import app.ui.layouts.LayoutFactory;
import game.platform.Frames;
import game.platform.Steps;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The event editor opens on a new match id from the pool service, and applying a form with no room chosen sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class BanEditorTest {

    @Test
    public void opensOnANewMatchAndAppliesNoBlankForm() throws Exception {
        Frames.menu();
        GameContext game = App.get();
        Frames.signIn("ana");
        List<Match> applied = new ArrayList<>();
        BanEditor.Callback listener = new BanEditor.Callback() {
            public void onApply(Match m) { applied.add(m); }
            public void onDelete(Match m) { applied.add(m); }
        };

        ContainerView shown = LayoutFactory.getCachedPanel();
        long panels = open(shown);
        BanEditor.openWithProgress(listener, game, new SavedGame[0], new RoomData[0]);
        Frames.until(() -> open(shown) == panels + 1 && shown.items.get(shown.items.size() - 1) instanceof RadioGroup
                && ((RadioGroup) shown.items.get(shown.items.size() - 1)).getCallback() instanceof TemplateActionHandler); // the progress popup closed, the editor shown
        RadioGroup dialog = (RadioGroup) shown.items.get(shown.items.size() - 1);
        TemplateActionHandler actions = (TemplateActionHandler) dialog.getCallback();
        Match match = ((NewGamePage.NewGameForm) BanEditor.BanEditorView.getList(actions.owner).getPageImpl()).settings;
        assertNotNull(match.id());
        assertNull(match.getFormRef()); // a new match: Delete is offered too

        Steps.tap(dialog.itemList.get(0)); // Apply, with no room or ware to choose
        assertTrue(applied.isEmpty());
        Frames.until(() -> open(shown) == panels + 2); // the form's error is shown over the editor
    }

    private static long open(ContainerView shown) { // closed panels leave on the next frame
        return shown.items.stream().filter(p -> !p.isClosed()).count();
    }
}
