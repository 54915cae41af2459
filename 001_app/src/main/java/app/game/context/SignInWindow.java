package app.game.context;

import app.login.AccountAdapter;
import app.login.AccountHost;
import app.login.LoginDialog;
import app.login.LoginService;
import app.render.task.Action;
import app.ui.layouts.LayoutFactory;

/**
 * The game's sign-in window, which the login service starts (true: the stored account, false: the
 * platform's account): connect opens the login dialog on the game's account, and the dialog's
 * outcome ends the continuation (a closed dialog as an error).
 */
public class SignInWindow {

  public final GameContext context;

  public SignInWindow(GameContext context) {
    this.context = context;
  }

  public void connect(final Action continuation, boolean storedAccount) {
    LoginDialog dialog = new LoginDialog(new AccountAdapter(new AccountHost(new LoginService.LoginServiceImpl(context))),
        context.getNetwork().getBaseManager(), storedAccount);
    dialog.setCallback(new LoginDialog.LoginCallback() {
      @Override
      public void onSuccess() {
        continuation.onDone();
      }

      @Override
      public void onCancel() {
        continuation.onError(new IllegalStateException("Sign-in cancelled."));
      }
    });
    LayoutFactory.getCachedPanel().drawWith(dialog);
  }
}
