/*
 * Creates a DownloadRequiredDialog for each form context it receives, and reports the presenter
 * type through DownloadRequiredFlowBase.getType.
 */
package app.bundle.download.ui;

import app.ui.widget.wrapper.FormSupport;

public class DownloadRequiredFactory extends DownloadRequiredFlow.DownloadRequiredFlowBase {
  public final
  ViewTypeFactory owner;

  public DownloadRequiredFactory(
      ViewTypeFactory owner) {
    super();
    this.owner = owner;
  }

  @Override
  public
  DownloadRequiredFlow.DownloadRequiredPresenter create(
      FormSupport.FormContext
          iViewComService) {
    // Each call builds a new dialog; none is cached or reused.
    return (new DownloadRequiredFlow.DownloadRequiredDialog(iViewComService));
  }
}
