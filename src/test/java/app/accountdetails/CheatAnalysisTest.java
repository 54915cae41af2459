package app.accountdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.App;
import app.game.context.GameContext;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job (admin, cheat investigation): the admin controller's Investigate... runs the cheat analysis
 * over the login log and opens the investigation page with its result (the stand-in's log holds no
 * shared device or IP, so both match lists show "none").
 */
@RunWith(RobolectricTestRunner.class)
public class CheatAnalysisTest {
    @Test
    public void investigateOpensTheInvestigationPage() throws Exception {
        Frames.menu();
        GameContext game = App.get();
        Frames.signIn("ana");
        ContainerView shown = LayoutFactory.getCachedPanel();

        AdminController.show(game, null);
        int panels = shown.items.size();
        ((Button.ClickAdapter) button(shown.items.get(panels - 1), AnalysisAction.class)).onClick(); // Investigate...
        Frames.until(() -> !CheatAnalysisComponent.isRunning());
        assertEquals(panels + 1, shown.items.size());
        InvestigationPage page = (InvestigationPage) find(shown.items.get(panels), InvestigationPage.class);
        assertTrue(page.getContent() instanceof InvestigationPage.OverviewPanel);
        assertTrue(((InvestigationPage.OverviewPanel) page.getContent()).layout.getChildCount() > 0); // the overview and the two match columns
    }

    private static Object button(Component widget, Class<?> action) {
        if (widget instanceof Button && action.isInstance(((Button) widget).getListener())) {
            return ((Button) widget).getListener();
        }
        for (int i = 0; i < widget.getChildCount(); i++) {
            Object found = button(widget.getChildAt(i), action);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Component find(Component widget, Class<?> type) {
        if (type.isInstance(widget)) {
            return widget;
        }
        for (int i = 0; i < widget.getChildCount(); i++) {
            Component found = find(widget.getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
