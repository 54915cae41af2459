package app.friends;

import static org.junit.Assert.assertEquals;

import app.App;
import app.game.context.GameContext;
import app.ui.container.ContainerView;
import app.ui.control.RadioGroup;
import app.ui.layouts.LayoutFactory;
import app.ui.state.MessageType;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The gift-sent handler: once the gift's product is bought, the screen's context gets
 * the "Gift Sent" title and a success notice says the gift went to the chosen user.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxControllerTest {

    @Test
    public void aSentGiftSetsTheTitleAndShowsTheSuccessNotice() throws Exception {
        Frames.menu();
        GameContext game = App.get();
        ContainerView shown = LayoutFactory.getCachedPanel();
        int before = shown.items.size();

        new TaxController(new UserActionHandler(new UserActionHandler.Screen(game))).onReject();

        assertEquals("Gift Sent", String.valueOf(taskScheduler.instance.forContext(game).configure().finish().getText()));
        assertEquals(before + 1, shown.items.size());
        RadioGroup notice = (RadioGroup) shown.items.get(shown.items.size() - 1);
        assertEquals(MessageType.SUCCESS, notice.getSkin());
        assertEquals("Gift Sent", String.valueOf(notice.getLabel()));
    }
}
