/*
 * Receives the update check for a server. Only when the build is outdated does it place an
 * outlined warning in the RebootConfirmPage content. A null check, an up-to-date build or an error
 * only writes to the log.
 */
package app.proxy.ui;

import app.distribution.UpdateCheck;
import app.logging.Logs;
import app.render.task.Callback.ThreadSafeCallback;
import app.proxy.ui.RebootConfirmPage.RebootConfirmPageImpl;
import app.ui.layouts.LayoutFactory;
import app.advice.label.LabelView;
import app.font.load.ViewFactory;
import app.phone.util.PhoneNumberFacade;

/**
 * Shows a warning when the server runs an outdated version.
 *
 */
public class ServerVersionCallback extends ThreadSafeCallback<UpdateCheck> {

  public final RebootConfirmPageImpl holder;

  public ServerVersionCallback(RebootConfirmPageImpl holder) {
    this.holder = holder;
  }

  @Override
  public void handleSuccess(UpdateCheck check) {
    if (check == null) {
      Logs.error("Error loading server version: 'null'");
    } else if (check.isBuildUpToDate()) {
      Logs.info("Server Version: we have an at least matching version!");
    } else {
      LabelView animationPlayer = ViewFactory.getInstance().createAnimationPlayer();
      animationPlayer.setAlpha(0xffff6000);
      // The check's getDatePattern value fills the {0} placeholder, so the message names the
      // version to upgrade to.
      String message = PhoneNumberFacade.format(
          "VersionOldUpgradeToX[i18n]: You are running an outdated version. Please upgrade to {0} or higher.",
          check.getDatePattern());
      OutlinedTextBox dialog = new OutlinedTextBox(this, animationPlayer, message);
      // The warning goes in as the placement's child with a margin of 10; on every other path the
      // placement stays untouched.
      RebootConfirmPageImpl.getContent(holder).setChild(LayoutFactory.uniformMargin(dialog, 10));
    }
  }

  @Override
  public void handleError(Exception e) {
    Logs.error("Error loading server version.", e);
  }
}
