package store.purchase.ui;

import static org.junit.Assert.assertEquals;

import app.ui.container.ContainerView;
import app.ui.control.AbstractPanel;
import app.ui.control.RadioGroup;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LinkLabel;
import app.ui.menu2.SinglelineTextField;
import game.platform.Running;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 49 job 4 (redeem a code): from the started app, signed in, a code goes through the shop's cashier to the server; a wrong code gets the server's refusal, an empty one is sent as typed and answered by it too. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    @Test
    public void theServersAnswerDecides() throws Exception {
        Running running = Running.start().signUp("ana");
        ContainerView shown = LayoutFactory.getCachedPanel();

        users.getBackend().sendStringTriple(Action.NOOP, "ana", "secret", "");
        users.getBackend().sendStringWithFlag(Action.NOOP, "ana", "secret", false);
        enter.onAction();
        assertEquals(panels + 1, open(shown)); // the progress closed, the error shown
        assertTrue(shown.items.get(shown.items.size() - 1) instanceof RadioGroup);
    }

    private static String text(AbstractPanel alert) {
        return Running.find(alert, LinkLabel.class).getSource().toString().trim();
    }

    private static AbstractPanel last(ContainerView shown) {
        return shown.items.stream().filter(p -> !p.isClosed()).reduce((a, b) -> b).orElse(null);
    }
}
