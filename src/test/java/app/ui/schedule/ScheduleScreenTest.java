package app.ui.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.App;
import app.game.context.GameContext;
import app.ui.container.ContainerView;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the schedule hub opens the scheduled events drawer; the events menu opens the schedule drawer, which loads the (empty) schedule from the pool, rooms and marks services. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleScreenTest {

    @Test
    public void theEventsMenuOpensTheLoadedSchedule() throws Exception {
        Frames.menu();
        GameContext game = App.get();
        Frames.signIn("ana");
        EventsScreen events = new EventsScreen(game);
        ContainerView shown = LayoutFactory.getCachedPanel();
        int panels = shown.items.size();
        new OpenEventsAction((EventsScreen.EventsView) events.getCore()).onClick(); // the Events... button
        assertEquals(panels + 1, shown.items.size());
        SchedulePanel hub = new SchedulePanel(game);
        new EventsAction((SchedulePanel.SchedulePanelImpl) hub.getHost()).onClick(); // the hub's Events... button
        assertEquals(panels + 2, shown.items.size()); // the Scheduled Events drawer

        ScheduleScreen screen = new ScheduleScreen(); // as ScheduleScreen.launch, before drawing
        screen.bind(game);
        ScheduleScreen.ScheduleScreenImpl schedule = (ScheduleScreen.ScheduleScreenImpl) screen.getPresenter();
        Frames.until(() -> ScheduleScreen.ScheduleScreenImpl.getRows(schedule).containsChild(ScheduleScreen.ScheduleScreenImpl.getDetailsWidget(schedule)));
        assertFalse(ScheduleScreen.ScheduleScreenImpl.getRows(schedule).containsChild(ScheduleScreen.ScheduleScreenImpl.getDateLabel(schedule)));
        assertEquals(0, ScheduleScreen.ScheduleScreenImpl.getMatches(schedule).length);
        assertEquals(Visibility.GONE, ScheduleScreen.ScheduleScreenImpl.getFooter(schedule).getVisibility()); // no admin: no Add Event
    }
}
