package app.ui.dialog;

import static org.junit.Assert.assertEquals;

import app.font.load.SkinHost;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;
import app.ui.view.ViewModel;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4 (turn): the end-turn dialog lists only the problems found, under a header shown when there is one. */
@RunWith(RobolectricTestRunner.class)
public class EndTurnDialogTest {

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void onlyTheFoundProblemsAreListed() throws Exception {
        LayoutFactory.setActivePanel(SkinHost.loadWithMenus());
        int[] confirmed = new int[1];
        EndTurnDialog dialog = new EndTurnDialog(() -> confirmed[0]++);

        dialog.updateVisibility(false, false, false);
        assertEquals(Visibility.INVISIBLE_GONE, dialog.problemsHeader.getVisibility());
        assertEquals(Visibility.INVISIBLE_GONE, dialog.noActionsSection.getVisibility());

        // no actions entered and an unread notification, all troops moved
        dialog.updateVisibility(true, false, true);
        assertEquals(Visibility.VISIBLE, dialog.problemsHeader.getVisibility());
        assertEquals(Visibility.VISIBLE, dialog.noActionsSection.getVisibility());
        assertEquals(Visibility.INVISIBLE_GONE, dialog.unmovedSection.getVisibility());
        assertEquals(Visibility.VISIBLE, dialog.unreadSection.getVisibility());
        assertEquals(0, confirmed[0]);
    }
}
