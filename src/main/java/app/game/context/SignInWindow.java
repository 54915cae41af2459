package app.game.context;

import app.font.load.GuiSkin;
import app.font.load.ViewFactory;
import app.login.AccountAdapter;
import app.login.AccountHost;
import app.login.LoginCallback2;
import app.login.LoginDialog;
import app.login.LoginService;
import app.nav.AppContext;
import app.render.task.Action;
import app.review.flow.ChatContext;
import app.ui.layouts.LayoutFactory;

/**
 * The game's sign-in window, which the login service starts. With true it signs the stored account
 * (the settings' user name and password) in through the network's user manager; with none stored
 * it opens the login dialog once the skin is loaded (before that there is nothing to sign in, and
 * the sign-in ends with no user, as it does when the dialog is closed). With
 * false it signs in silently through the market's provider (LoginCallback2).
 */
public class SignInWindow {

  public final GameContext context;

  public SignInWindow(GameContext context) {
    this.context = context;
  }

  public void connect(final Action continuation, boolean storedAccount) {
    String name = context.getSettings().getName();
    if (!storedAccount) {
      ChatContext provider = AppContext.getCurrent().getChatContext();
      provider.fetchList(new LoginCallback2(continuation, context, provider, true), true);
    } else if (name != null) {
      context.getNetwork().getBaseManager().connectWithCredentials(continuation, name, context.getSettings().getLoginPassword(), true, true);
    } else if (ViewFactory.getInstance() instanceof GuiSkin) {
      final LoginDialog dialog = new LoginDialog(new AccountAdapter(new AccountHost(new LoginService.LoginServiceImpl(context))),
          context.getNetwork().getBaseManager(), true);
      dialog.setCallback(new LoginDialog.LoginCallback() {
        @Override
        public void onSuccess() {
          continuation.onDone();
        }

        // Closing the dialog (its X) closes it and ends the sign-in with no user: a cancel is no
        // error.
        @Override
        public void onCancel() {
          LoginDialog.LoginDialogContent.getFrame((LoginDialog.LoginDialogContent) dialog.getWrapper()).close();
          continuation.onDone();
        }
      });
      LayoutFactory.getCachedPanel().drawWith(dialog);
    } else {
      continuation.onDone();
    }
  }
}
