package store.purchase.ui;

import static org.junit.Assert.assertEquals;

import app.ui.container.ContainerView;
import app.ui.control.AbstractPanel;
import app.ui.control.RadioGroup;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LinkLabel;
import app.login.LoginDialog;
import app.login.SubmitLoginAction;
import app.ui.menu.CustomizeMenu;
import app.ui.menu.ModdingMenu;
import app.ui.menu2.Button;
import app.ui.menu2.SinglelineTextField;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import game.platform.Steps;
import game.platform.Frames;
import game.platform.Running;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 49 job 4 (redeem a code): from the started app, signed in, a code goes through the shop's cashier to the server; a wrong code gets the server's refusal, an empty one is sent as typed and answered by it too. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    @Test
    public void theServersAnswerDecides() throws Exception {
        Running running = Running.start();
        Frames.signIn("ana");
        ContainerView shown = LayoutFactory.getCachedPanel();

        new RedeemClickListener(new RedeemScreen.RedeemView(running.game, new SinglelineTextField("FREE100"))).onAction(); // Enter in the code field
        running.runUntil(() -> last(shown) instanceof RadioGroup);
        assertEquals("Unknown code: \"FREE100\".", text(last(shown))); // the progress closed, the server's refusal shown

        new RedeemClickListener(new RedeemScreen.RedeemView(running.game, new SinglelineTextField(""))).onAction();
        running.runUntil(() -> last(shown) instanceof RadioGroup && shown.items.stream().filter(p -> p instanceof RadioGroup && !p.isClosed()).count() == 2);
        assertEquals("Unknown code: \"\".", text(last(shown))); // sent as typed (the listener does not check it): the server answers
    }

    /** Promo Deal signed out (Modding, Customize): a code typed and Enter first ask for the login, after which the code is redeemed and the server answers. */
    @Test
    public void signedOutTheCodeWaitsForTheLogin() throws Exception {
        Steps.home();
        String name = Frames.signUp("pat"); // on another device
        Steps.item(0); // Modding
        Steps.until(() -> Steps.menu() instanceof ModdingMenu);
        Steps.item(2); // Customize
        Steps.until(() -> Steps.menu() instanceof CustomizeMenu && Frames.find(Steps.page(), EnterCodeScreen.class) != null);
        SinglelineTextField code = Frames.find(Frames.find(Steps.page(), EnterCodeScreen.class), SinglelineTextField.class);
        Steps.tap(code); // the code field
        for (char key : "FREE100".toCharArray()) {
            Gdx.input.getInputProcessor().keyTyped(key);
        }
        Gdx.input.getInputProcessor().keyDown(Input.Keys.ENTER);
        Gdx.input.getInputProcessor().keyUp(Input.Keys.ENTER);
        Steps.until(() -> Frames.find(Steps.top(), Button.class, b -> b.getListener() instanceof SubmitLoginAction) != null); // the login dialog
        LoginDialog.LoginDialogContent dialog = ((SubmitLoginAction) Frames.find(Steps.top(), Button.class, b -> b.getListener() instanceof SubmitLoginAction).getListener()).owner;
        LoginDialog.LoginDialogContent.getUsernameField(dialog).setText(name);
        LoginDialog.LoginDialogContent.getPasswordField(dialog).setText("secret");
        Steps.tap(LoginDialog.LoginDialogContent.getLoginButton(dialog)); // Login
        Steps.until(() -> Steps.texts(Steps.top()).contains("Unknown code: \"FREE100\".")); // redeemed: the server's refusal
    }

    private static String text(AbstractPanel alert) {
        return Frames.find(alert, LinkLabel.class).getSource().toString().trim();
    }

    private static AbstractPanel last(ContainerView shown) {
        return shown.items.stream().filter(p -> !p.isClosed()).reduce((a, b) -> b).orElse(null);
    }
}
