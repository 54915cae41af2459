/*
 * Receives the result of fetching one pack for the download-required dialog and fills the dialog's
 * message area with it. An arriving item produces a read-only pack details panel; a null item or a
 * failed fetch produces an error label. Either way it replaces the placeholder that the dialog's
 * constructor put into that area.
 */
package app.bundle.download.ui;

import app.bundle.download.DownloadItem2;
import app.render.task.Callback;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.menu2.LabelText;
import app.phone.util.PhoneNumberFacade;
import app.logging.Logs;

/**
 * Handles loading bundle information
 */
public class BundleLoadCallback extends Callback.Adapter<DownloadItem2> {
  public final DownloadRequiredFlow.DownloadRequiredDialog owner;

  public BundleLoadCallback(DownloadRequiredFlow.DownloadRequiredDialog owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onSuccess(DownloadItem2 value) {
    // A null result is treated as a load failure and gets the same label as onError, but nothing
    // is logged.
    if (value != null) {
      // The details base is obtained from the dialog by its type and paired with the dialog's
      // GameContext; the last two constructor arguments are null.
      PackDetailsScreen panel =
          new PackDetailsScreen(
          (PackDetailsScreen.PackDetailsBase) owner.obtain(PackDetailsScreen.PackDetailsBase.TYPE),
              DownloadRequiredFlow.DownloadRequiredDialog.ownerOf( this.owner),
          value, null, null);
      // The read-only listener throws on edit or delete, so the panel shown here offers no working
      // way to change the pack.
      panel.setCallback(new ReadOnlyBundleListener(this));
      DownloadRequiredFlow.DownloadRequiredDialog.messageOf( owner).setChild(panel);
    } else {
      DownloadRequiredFlow.DownloadRequiredDialog.messageOf( owner).setChild(new
          SingleChildFrameLayout(owner.getContext().createScrollGrid(),
          new LabelText(owner.getContext().createAnimationPlayer(),
              PhoneNumberFacade.normalize(
                  "Cannotloadbundleinformation[i18n]: Cannot load bundle information."))));
    }
  }

  public void onError(Exception ex) {
    Logs.error("Error loading bundle information.", ex);
    DownloadRequiredFlow.DownloadRequiredDialog.messageOf( owner).setChild(new
        SingleChildFrameLayout(owner.getContext().createScrollGrid(),
        new LabelText(owner.getContext().createAnimationPlayer(),
            PhoneNumberFacade.normalize(
                "Cannotloadbundleinformation[i18n]: Cannot load bundle information."))));
  }
}
