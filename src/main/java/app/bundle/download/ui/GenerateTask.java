/*
 * Login session listener that Loader.register attaches to the host's login session. On onFailure
 * it shows a progress dialog and asks the host session's pack manager to fetch packs, handing this
 * task and the open dialog to BundleResultCallback.
 */
package app.bundle.download.ui;

import app.game.context.GameContext;
import app.login.LoginSession;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;

/** Shows a "generating..." label and posts the result callback. */
public final class GenerateTask extends LoginSession.EmptyListener {

  public final GameContext host;
  public final Loader.Callback listener;

  public GenerateTask(GameContext host, Loader.Callback listener) {
    this.host = host;
    this.listener = listener;
  }

  @Override public void onFailure() {
    Dialogs.Progress label = Dialogs.show(
        PhoneNumberFacade.normalize("generating[i18n]: generating") + "...");

    host.getSession().getPackManager().fetchPacks(
        new BundleResultCallback(this, label));
  }
}
