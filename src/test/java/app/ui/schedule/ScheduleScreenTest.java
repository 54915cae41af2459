package app.ui.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.App;
import app.account.status.User;
import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.clock.sync.DurationFormatter;
import app.event.plan.EventPlan;
import app.event.plan.RoomId;
import app.game.context.GameContext;
import app.id.IdList;
import app.lair.room.RoomGateway;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.control.RadioGroup;
import app.ui.dialog2.MenuButton;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.menu2.MultilineTextField;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.ToggleButton2;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.menu.AdminMenuJobTest;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Multiplayer menu's Sponsored Events hub opens the Scheduled Events drawer; an administrator's events menu opens the loaded schedule, whose Add Event saves an event; a plain user sees it. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleScreenTest {

    @Test
    public void theSponsoredEventsHubOpensTheScheduledEvents() throws Exception {
        Steps.home();
        Frames.signIn("ana");
        Steps.toMultiplayer();
        int panels = Steps.shown();
        Steps.tap(Frames.find(Frames.find(Steps.page(), SchedulePanel.class), Button.class)); // Sponsored Events: Events...
        assertEquals(panels + 1, Steps.shown());
        assertTrue(Steps.texts(Steps.top()).contains("Scheduled Events")); // the Scheduled Events drawer
    }

    /** A status view from a cache with no status factory registered (the default type's) ticks for the launcher's game: with no event due it shows no countdown. */
    @Test
    public void theDefaultStatusViewTicks() throws Exception {
        Steps.home();
        StatusPanel.StatusPanelView view = (StatusPanel.StatusPanelView) new WrapperHost.WrapperCache().obtain(StatusPanel.StatusPanelBase.TYPE);
        view.timer.tick(null);
        assertNull(StatusPanel.StatusPanelView.getListModel(view).getText());
        assertNull(StatusPanel.StatusPanelView.getGridData(view).getDrawable());
    }

    /**
     * Add Event (a root account sees it): the pool gives the new event its id, and the editor's Apply, with a room and a template picked, saves it;
     * the event, live, shows in a plain user's Scheduled Events (the Multiplayer menu's Events...).
     */
    @Test
    @SuppressWarnings("unchecked")
    public void addEventSavesAnEvent() throws Exception {
        AdminMenuJobTest.toAdminMenu(); // a root account's Admin menu
        String root = System.getProperty("standin.server.roots"), cup = Frames.name("Cup ");
        String roomName = Frames.name("Arena ");
        AdminMenuJobTest.createRoom(roomName, true); // Room Setup: a locked room
        String templateName = AdminMenuJobTest.createTemplate(); // Templates...: Template+, made from the map

        Steps.tap(Frames.find(Steps.page(), Button.class, b -> b.getListener() instanceof OpenEventsAction)); // Pool Setup: Events...
        PoolStartAction add = (PoolStartAction) MenuButton.getClickListener(Frames.find(Steps.top(), MenuButton.class));
        Frames.until(() -> ScheduleScreen.ScheduleScreenImpl.getMatches(add.source) != null); // the schedule loaded
        Widget footer = ScheduleScreen.ScheduleScreenImpl.getFooter(add.source);
        assertEquals(Visibility.VISIBLE, footer.getVisibility()); // shown to administrators
        Steps.tap(Frames.find(Frames.find(footer, MenuButton.class), Button.class)); // Add Event
        Frames.until(() -> Steps.top() instanceof RadioGroup && ((RadioGroup) Steps.top()).getCallback() instanceof ApplyListener);
        ApplyListener editor = (ApplyListener) ((RadioGroup) Steps.top()).getCallback();
        TournamentEditor form = EventEditorCreator.EventEditorPanel.getEditor(editor.outer);
        Steps.type(Frames.find(form.getEditor().getDelegate(), SinglelineTextField.class), cup + " {ITER}"); // the name
        Steps.type(Frames.find(form.getEditor().getDelegate(), MultilineTextField.class), "A duel a day"); // the description
        pick(form.getEditor().getDelegate(), roomName);
        pick(form.getEditor().getDelegate(), templateName);
        pick(form.getEditor().getDelegate(), PhoneNumberFacade.format("PrepareAtX[i18n]: Prepare @ {0}", DurationFormatter.formatDuration(900000L))); // 15 minutes ahead
        Steps.tap(Frames.find(form.getEditor().getDelegate(), ToggleButton2.class)); // Live: published
        EventPlan plan = form.getTournament();
        Steps.tap(((RadioGroup) Steps.top()).itemList.get(0)); // Apply
        Frames.until(() -> Steps.texts(Steps.top()).startsWith("Schedule") && Steps.texts(Steps.top()).contains(cup + " {ITER}")); // saved: the schedule lists it
        WareScreen row = Frames.find(Steps.top(), WareScreen.class, w -> Steps.texts(w).contains(cup + " {ITER}"));
        Steps.tap(Frames.find(Frames.find(row, MenuButton.class), Button.class)); // its button in the list reopens the editor on it
        Frames.until(() -> Steps.top() instanceof RadioGroup && ((RadioGroup) Steps.top()).getCallback() instanceof ApplyListener);

        Steps.home(); // another device: a plain user
        Frames.signIn("pat");
        Steps.toMultiplayer();
        Steps.tap(Frames.find(Steps.page(), Button.class, b -> b.getListener() instanceof EventsAction)); // Sponsored Events: Events...
        Frames.until(() -> Steps.texts(Steps.top()).contains(cup + " 1")); // Minor Events: Upcoming lists its first run
        Frames.logIn(root); // root again
        GameContext game = App.get();
        IdList<EventPlan, RoomId> saved = Frames.answer(c -> game.getNetwork().getPool().fetchEventRange(c, 0, Long.MAX_VALUE));
        // removed again (the editor's Delete, the template's and the room's removal): the stand-in keeps them for the run's other tests
        Frames.done(a -> game.getNetwork().getPool().changeOwner(a, plan.id()));
        AdminMenuJobTest.removeTemplate(templateName);
        IdList<RoomData, EntryWrapper> rooms = Frames.answer(c -> game.getNetwork().getProxyManager().listByRange(c, 0, Long.MAX_VALUE));
        for (int i = 0; i < rooms.size(); i++) {
            EntryWrapper room = rooms.get(i).id();
            if (roomName.equals(rooms.get(i).getName())) {
                Frames.done(a -> ((RoomGateway<User>) game.getNetwork().getProxyManager()).leaveRoom(a, room));
            }
        }
        assertTrue(saved.contains(plan.id()));
    }

    /** Picks the item in the dropdown that lists it, as a user does: the list opened, the item tapped. */
    public static void pick(Widget view, String item) {
        Dropdown list = Frames.find(view, Dropdown.class, d -> index(d, item) >= 0);
        Steps.tap(list); // its items pop up over the panel
        Steps.touch(Frames.find(list.getMenu(), Dropdown.Item.class, i -> item.equals(String.valueOf(i.getText())))); // the list closes on the pick
    }

    private static int index(Dropdown list, String item) {
        for (int i = 0; i < list.getItemCount(); i++) {
            if (item.equals(list.getItemText(i).toString())) {
                return i;
            }
        }
        return -1;
    }
}
