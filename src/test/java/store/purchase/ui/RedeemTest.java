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
import app.chat.conversation.WallPostTest;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Redeem a code: from the started app, signed in, a code goes through the shop's cashier to the server; a wrong code, typed in the Customize page's code field and entered, gets the server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    @Test
    public void theServersAnswerDecides() throws Exception {
        Steps.home();
        Frames.signIn("ana");
        ContainerView shown = LayoutFactory.getCachedPanel();
        Steps.item(0); // Modding
        Steps.until(() -> Steps.menu() instanceof ModdingMenu);
        Steps.item(2); // Customize: its code field
        Steps.until(() -> Steps.menu() instanceof CustomizeMenu && Frames.find(Steps.page(), EnterCodeScreen.class) != null);
        SinglelineTextField code = Frames.find(Frames.find(Steps.page(), EnterCodeScreen.class), SinglelineTextField.class);

        WallPostTest.send(code, "FREE100"); // typed in the code field, then Enter
        Frames.until(() -> last(shown) instanceof RadioGroup);
        assertEquals("Unknown code: \"FREE100\".", text(last(shown))); // the progress closed, the server's refusal shown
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
        Steps.type(LoginDialog.LoginDialogContent.getUsernameField(dialog), name);
        Steps.type(LoginDialog.LoginDialogContent.getPasswordField(dialog), "secret");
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
