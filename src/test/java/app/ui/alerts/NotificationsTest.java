package app.ui.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.App;
import app.bootstrap.codec.Entry;
import app.bootstrap.codec.Reference;
import app.cache.pages.PageCache;
import app.cache.pages.PageFetchHandler;
import app.chat.roster.UserManager;
import app.clock.sync.DateFormatter;
import app.feature.capture.Clock;
import app.game.context.GameContext;
import app.id.IdList;
import app.id.Uid;
import app.ui.widget.wrapper.WrapperHost;
import game.platform.Frames;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fetched notes show as a count on the header, the drawer lists them newest first, and listing them marks them seen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    @Test
    public void fetchedNotesAreCountedListedAndMarkedSeen() throws Exception {
        Frames.menu();
        GameContext game = App.get();
        UserManager users = game.getNetwork().getBaseManager();
        Frames.signIn("ana");
        // as AccountPanel builds its header
        NotificationsPresenter header = new NotificationsPresenter((NotificationsPresenter.PresenterBase) WrapperHost.defaultCache.obtain(NotificationsPresenter.PresenterBase.TYPE), true);
        header.setEntry(game);
        header.setSettings(users.getUser());
        PageCache notes = game.getNetwork().getEventManager().getOrCreate(users.getUser());
        // the note service's reply, newest first: notes are made by the game servers from their own
        // events, which no client sends, so the stand-in server holds none
        new PageFetchHandler(notes).onSuccess(new IdList<Entry, Reference>(List.of(note(2, "Your turn"), note(1, "Game started"))));
        ScheduleRefresher counter = (ScheduleRefresher) ((ListPresenter.ListPresenterImpl) ((NotificationsPresenter.PresenterImpl) header.getPresenter()).list.getPresenter()).inner;
        Clock clock = new Clock.MutableClock(DateFormatter.now());
        counter.tick(clock);
        assertEquals("2", counter.getText().toString());

        // the drawer, as NotificationTask opens it on a click of the header
        ActionPanel drawer = new ActionPanel((ActionPanel.ActionPanelBase) WrapperHost.defaultCache.obtain(ActionPanel.ActionPanelBase.TYPE));
        drawer.setEntry(game);
        drawer.setSettings(users.getUser());
        EntryLoader rows = (EntryLoader) ListPanel.ListPanelImpl.getList((ListPanel.ListPanelImpl) ((ActionPanel.ActionPanelImpl) drawer.getView()).list.getPresenter());
        rows.tick(clock);
        assertEquals(2, rows.getChildCount());
        assertEquals("Your turn", title(rows, 0));
        assertEquals("Game started", title(rows, 1));
        counter.tick(clock);
        assertNull(counter.getText()); // all seen: the count is cleared
    }

    private static Entry note(long id, String title) {
        Entry note = new Entry(new Reference(new Uid(id, 0)));
        note.key = title;
        note.value = "";
        note.extra = new DateFormatter(DateFormatter.now());
        return note;
    }

    private static String title(EntryLoader rows, int i) {
        return ((EntryListPanel.EntryListPanelImpl) ((EntryListPanel) rows.getChildAt(i)).getPresenter()).titleView.getText().toString();
    }
}
