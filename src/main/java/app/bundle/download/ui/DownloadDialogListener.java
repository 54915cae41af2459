/*
 * Handles the dialog's single choice by refreshing the dialog's control and then telling the
 * dialog's listener that the flow is complete.
 */
package app.bundle.download.ui;

import app.ui.control.ButtonControl;
import app.ui.control.RadioGroup;

/**
 * Handles when user chooses an item
 */
public class DownloadDialogListener
    implements RadioGroup.OnSelectionListener {
  public final DownloadRequiredFlow.DownloadRequiredDialog
      dialog;

  public DownloadDialogListener(
      DownloadRequiredFlow.DownloadRequiredDialog dialog) {
    super();
    this.dialog = dialog;
  }

  public void onItemSelected(int index) {
    // Index 0 is the single Continue item set up in the dialog constructor; any other index does
    // nothing.
    if (index == 0) {
      ((ButtonControl) DownloadRequiredFlow.DownloadRequiredDialog.dialogBuilderOf(dialog)).refresh();
      // The listener must already be set through setListener; DownloadRequiredFlow sets it in its
      // constructor, before load runs.
      DownloadRequiredFlow.DownloadRequiredDialog.listenerOf(dialog).onComplete();
    }
  }

  public void onClick() {
    // ignore
  }
}
