package app.bundle.download.ui;

/**
 * Option type whose factory creates the download-required dialog.
 */
public final class ViewTypeFactory extends app.ui.widget.wrapper.FormSupport.ServiceContext.OptionType {
  @Override
  public DownloadRequiredFlow.DownloadRequiredFlowBase createFactory() {
    return new DownloadRequiredFactory(this);
  }
}
