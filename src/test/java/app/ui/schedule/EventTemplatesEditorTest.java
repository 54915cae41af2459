package app.ui.schedule;

import static org.junit.Assert.assertEquals;

import app.App;
import app.event.plan.SheetSpecOption;
import app.game.context.GameContext;
import app.id.Uid;
import app.ui.container.ContainerView;
import app.ui.control.RadioGroup;
import app.ui.layouts.LayoutFactory;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job (events, templates): the events menu's Templates... lists the pool's saved templates and a
 * pick reaches the events screen's listener as the template's option.
 */
@RunWith(RobolectricTestRunner.class)
public class EventTemplatesEditorTest {
    @Test
    @SuppressWarnings("unchecked")
    public void aSavedTemplateIsListedAndAPickReachesTheEventsListener() throws Exception {
        Frames.menu();
        GameContext game = App.get();
        Frames.signIn("ana");
        // a template saved to the pool, as TemplateCreateStarter saves one (its world left out)
        SheetSpecOption option = new SheetSpecOption(new Uid(System.nanoTime(), 1L));
        String name = Frames.name("Quick ");
        Frames.done(a -> game.getNetwork().getPool().storePage(a, option, game.getNetwork().getBaseManager().getUser(), name, null, null));
        SheetSpecOption[] picked = new SheetSpecOption[1];
        EventsScreen events = EventsScreen.create(o -> picked[0] = o, game);
        ContainerView shown = LayoutFactory.getCachedPanel();

        new SyncTemplatesAction((EventsScreen.EventsView) events.getCore()).onClick(); // Templates...
        RadioGroup dialog = (RadioGroup) shown.items.get(shown.items.size() - 1);
        EventTemplatesEditor.EventTemplatesPanel panel = (EventTemplatesEditor.EventTemplatesPanel) dialog.getCallback();
        Frames.until(() -> panel.templates != null); // the pool's answer is handed over on the render thread
        int index = -1;
        for (int i = 0; i < panel.templates.size(); i++) {
            index = name.equals(dialog.items[i].toString()) ? i : index;
        }
        assertEquals(option, panel.templates.get(index).id());

        panel.onItemSelected(index); // a pick
        assertEquals(option, picked[0]);
    }
}
